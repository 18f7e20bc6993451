/*
 * Shared part of the C stand-ins for the ARM agent libraries armjni and armcli:
 * writes one line per call the agent receives to the file named by the Java system
 * property arm.standin.record (standard output when it is not set), and copies
 * Java strings and byte arrays into fixed-size agent buffers.
 */
#ifndef STANDIN_H
#define STANDIN_H

#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

static inline void record(JNIEnv *env, const char *fmt, ...)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring path = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "arm.standin.record"));
    FILE *out = stdout;
    if (path != NULL) {
        const char *p = (*env)->GetStringUTFChars(env, path, NULL);
        out = fopen(p, "a");
        (*env)->ReleaseStringUTFChars(env, path, p);
        if (out == NULL)
            return;
    }
    va_list ap;
    va_start(ap, fmt);
    vfprintf(out, fmt, ap);
    va_end(ap);
    fputc('\n', out);
    if (out == stdout)
        fflush(out);
    else
        fclose(out);
}

/* Copies a Java string into buf, cut to size - 1 characters; null gives "". */
static inline void copy_string(JNIEnv *env, jstring s, char *buf, size_t size)
{
    buf[0] = '\0';
    if (s != NULL) {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(buf, size, "%s", c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
}

/* Copies a Java byte array into buf, padded with zeros or cut to size; returns the Java length. */
static inline jsize copy_bytes(JNIEnv *env, jbyteArray a, unsigned char *buf, jsize size)
{
    jsize len = a == NULL ? 0 : (*env)->GetArrayLength(env, a);
    memset(buf, 0, size);
    if (len > 0)
        (*env)->GetByteArrayRegion(env, a, 0, len < size ? len : size, (jbyte *) buf);
    return len;
}

static inline void to_hex(const unsigned char *b, int n, char *hex)
{
    for (int i = 0; i < n; i++)
        sprintf(hex + 2 * i, "%02x", b[i]);
    hex[2 * n] = '\0';
}

#endif
