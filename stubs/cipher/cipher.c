/*
 * Stand-in for the app's native library "cipher", which can't be had. Its own small scheme, not the
 * product's: init keeps the context's package name as the key; encrypt XORs the text's UTF-8 bytes
 * with the key and answers lowercase hex; decrypt reverses that.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static char *key;
static size_t key_len;

JNIEXPORT void JNICALL Java_com_lanrera_zxbook_common_utils_CipherUtil_init(JNIEnv *env, jclass cls, jobject context) {
    jclass ctx = (*env)->GetObjectClass(env, context);
    jmethodID m = (*env)->GetMethodID(env, ctx, "getPackageName", "()Ljava/lang/String;");
    jstring name = (jstring) (*env)->CallObjectMethod(env, context, m);
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    free(key);
    key_len = strlen(s);
    key = strdup(s);
    (*env)->ReleaseStringUTFChars(env, name, s);
}

JNIEXPORT jstring JNICALL Java_com_lanrera_zxbook_common_utils_CipherUtil_encrypt(JNIEnv *env, jclass cls, jstring text) {
    static const char hex[] = "0123456789abcdef";
    const char *s = (*env)->GetStringUTFChars(env, text, NULL);
    size_t n = strlen(s);
    char *out = malloc(2 * n + 1);
    for (size_t i = 0; i < n; i++) {
        unsigned char c = (unsigned char) s[i] ^ (unsigned char) key[i % key_len];
        out[2 * i] = hex[c >> 4];
        out[2 * i + 1] = hex[c & 15];
    }
    out[2 * n] = 0;
    (*env)->ReleaseStringUTFChars(env, text, s);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

static int nibble(char c) {
    return c <= '9' ? c - '0' : (c | 32) - 'a' + 10;
}

JNIEXPORT jstring JNICALL Java_com_lanrera_zxbook_common_utils_CipherUtil_decrypt(JNIEnv *env, jclass cls, jstring text) {
    const char *s = (*env)->GetStringUTFChars(env, text, NULL);
    size_t n = strlen(s) / 2;
    char *out = malloc(n + 1);
    for (size_t i = 0; i < n; i++) {
        out[i] = (char) ((nibble(s[2 * i]) << 4 | nibble(s[2 * i + 1])) ^ (unsigned char) key[i % key_len]);
    }
    out[n] = 0;
    (*env)->ReleaseStringUTFChars(env, text, s);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}
