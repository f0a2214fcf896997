/* Stand-in for the app's native library libzksdjni.so, which is not in the tree.
 * XiexWelComeAct.getFromJNI() returns the key that AESUtils uses to encrypt the saved login. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_selmenix_zksdlsaicar_XiexWelComeAct_getFromJNI(JNIEnv *env, jobject thiz) {
	return (*env)->NewStringUTF(env, "zksd-stand-inKey");
}
