/*
 * native-lib: the two ad IDs that Ad_Global reads. The app keeps them out of its Java code; the
 * real values are not known here, so each function returns an empty string.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_ixrevel_bmicalculator_Utils_Ad_1Global_strPUBLISHERID(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_ixrevel_bmicalculator_Utils_Ad_1Global_strADFULL(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "");
}
