/*
 * Stand-in for the native library armjni, the JNI side of an ARM agent that
 * com.syrerio.tapm.armjni.ArmJni wraps. It registers applications and transactions,
 * hands out the ids and start handles it keeps, generates correlators (layout of
 * com.ibm.tivoli.transperf.arm4.Arm40Control) through Correlator's methods and
 * records each measured transaction (see standin.h).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <time.h>
#include <unistd.h>
#include "standin.h"

#define ARM_INVALIDID (-2733)
#define MAX_APPS 256
#define MAX_TRANS 1024
#define MAX_STARTS 4096
#define CORR_LEN 112

struct app { int used; char name[128]; char user[128]; };
struct tran { int used; int app; char name[256]; char detail[256]; };
struct start { int used; int tran; struct timespec begin; };

static struct app apps[MAX_APPS];
static struct tran trans[MAX_TRANS];
static struct start starts[MAX_STARTS];
static unsigned int corrCounter;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static int valid_tran(int id)
{
    return id > 0 && id <= MAX_TRANS && trans[id - 1].used && apps[trans[id - 1].app - 1].used;
}

static int valid_start(int h)
{
    return h > 0 && h <= MAX_STARTS && starts[h - 1].used;
}

static void put32(unsigned char *b, uint32_t v)
{
    b[0] = v >> 24; b[1] = v >> 16; b[2] = v >> 8; b[3] = v;
}

/* Generates an output correlator when the Correlator asks for one. */
static void fill_correlator(JNIEnv *env, jobject corr, int tranId)
{
    if (corr == NULL)
        return;
    jclass cls = (*env)->GetObjectClass(env, corr);
    jboolean requested = (*env)->CallBooleanMethod(env, corr, (*env)->GetMethodID(env, cls, "getARMCorrRequested", "()Z"));
    if (!requested)
        return;
    jbyteArray in = (jbyteArray) (*env)->CallObjectMethod(env, corr, (*env)->GetMethodID(env, cls, "getInputCorrelator", "()[B"));
    unsigned char parent[CORR_LEN], c[CORR_LEN];
    jsize parentLen = copy_bytes(env, in, parent, CORR_LEN);
    struct timespec now;
    clock_gettime(CLOCK_REALTIME, &now);

    memset(c, 0, CORR_LEN);
    c[0] = 0; c[1] = CORR_LEN;              /* length */
    c[2] = 1;                              /* format */
    c[4] = 4;                              /* ARM version */
    put32(c + 8, (uint32_t) gethostid());  /* system id: host, process */
    put32(c + 12, (uint32_t) getpid());
    put32(c + 64, (uint32_t) now.tv_sec);  /* unique id of this correlator */
    put32(c + 68, (uint32_t) now.tv_nsec);
    put32(c + 72, (uint32_t) getpid());
    put32(c + 76, ++corrCounter);
    if (parentLen >= CORR_LEN) {           /* origin and flags come from the parent */
        memcpy(c + 44, parent + 44, 20);
        memcpy(c + 96, parent + 96, 4);
        memcpy(c + 108, parent + 108, 2);
    } else {
        memcpy(c + 44, c + 64, 16);
    }
    put32(c + 100, (uint32_t) trans[tranId - 1].app);
    put32(c + 104, (uint32_t) tranId);

    jbyteArray out = (*env)->NewByteArray(env, CORR_LEN);
    (*env)->SetByteArrayRegion(env, out, 0, CORR_LEN, (jbyte *) c);
    (*env)->CallVoidMethod(env, corr, (*env)->GetMethodID(env, cls, "setOutputCorrelator", "([B)V"), out);
    (*env)->CallVoidMethod(env, corr, (*env)->GetMethodID(env, cls, "setARMCorrGenerated", "(Z)V"), JNI_TRUE);
}

static int do_start(JNIEnv *env, int tranId, jobject corr)
{
    int h = ARM_INVALIDID;
    pthread_mutex_lock(&lock);
    if (valid_tran(tranId)) {
        for (int i = 0; i < MAX_STARTS; i++)
            if (!starts[i].used) {
                starts[i].used = 1;
                starts[i].tran = tranId;
                clock_gettime(CLOCK_MONOTONIC, &starts[i].begin);
                h = i + 1;
                break;
            }
    }
    pthread_mutex_unlock(&lock);
    if (h > 0)
        fill_correlator(env, corr, tranId);
    return h;
}

/* Ends a started instance and records it; kind is "stop" or "complete". */
static int do_end(JNIEnv *env, const char *kind, int h, int efficiency, int status)
{
    char app[128], name[256];
    long ms;
    pthread_mutex_lock(&lock);
    if (!valid_start(h)) {
        pthread_mutex_unlock(&lock);
        return -1;
    }
    struct start *s = &starts[h - 1];
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    ms = (now.tv_sec - s->begin.tv_sec) * 1000 + (now.tv_nsec - s->begin.tv_nsec) / 1000000;
    snprintf(app, sizeof app, "%s", apps[trans[s->tran - 1].app - 1].name);
    snprintf(name, sizeof name, "%s", trans[s->tran - 1].name);
    s->used = 0;
    pthread_mutex_unlock(&lock);
    record(env, "%s app=%s tran=%s handle=%d efficiency=%d status=%d responseMs=%ld", kind, app, name, h, efficiency, status, ms);
    return 0;
}

static int do_report(JNIEnv *env, int tranId, jobject corr, int startSec, int respSec, int respNsec, int status)
{
    if (!valid_tran(tranId))
        return ARM_INVALIDID;
    fill_correlator(env, corr, tranId);
    record(env, "report app=%s tran=%s start=%d response=%d.%09d status=%d",
           apps[trans[tranId - 1].app - 1].name, trans[tranId - 1].name, startSec, respSec, respNsec, status);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armjni_ArmJni_armInit(JNIEnv *env, jclass c, jstring appl, jstring user)
{
    int id = -1;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < MAX_APPS; i++)
        if (!apps[i].used) {
            apps[i].used = 1;
            copy_string(env, appl, apps[i].name, sizeof apps[i].name);
            copy_string(env, user, apps[i].user, sizeof apps[i].user);
            id = i + 1;
            break;
        }
    pthread_mutex_unlock(&lock);
    return id;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armjni_ArmJni_armGetId(JNIEnv *env, jclass c, jint appl, jstring name, jstring detail, jobjectArray info)
{
    int id = ARM_INVALIDID;
    pthread_mutex_lock(&lock);
    if (appl > 0 && appl <= MAX_APPS && apps[appl - 1].used) {
        for (int i = 0; i < MAX_TRANS; i++)
            if (!trans[i].used) {
                trans[i].used = 1;
                trans[i].app = appl;
                copy_string(env, name, trans[i].name, sizeof trans[i].name);
                copy_string(env, detail, trans[i].detail, sizeof trans[i].detail);
                id = i + 1;
                break;
            }
    }
    pthread_mutex_unlock(&lock);
    return id;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armjni_ArmJni_armStart(JNIEnv *env, jclass c, jint tran, jobjectArray data)
{
    return do_start(env, tran, NULL);
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armjni_ArmJni_armEnd(JNIEnv *env, jclass c, jint appl)
{
    int rc = -1;
    pthread_mutex_lock(&lock);
    if (appl > 0 && appl <= MAX_APPS && apps[appl - 1].used) {
        apps[appl - 1].used = 0;
        for (int i = 0; i < MAX_TRANS; i++)
            if (trans[i].used && trans[i].app == appl)
                trans[i].used = 0;
        rc = 0;
    }
    pthread_mutex_unlock(&lock);
    return rc;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armjni_ArmJni_armTransactionReport(JNIEnv *env, jclass c, jint tran, jobjectArray data,
        jobject corr, jint startSec, jint respSec, jint respNsec, jint status)
{
    return do_report(env, tran, corr, startSec, respSec, respNsec, status);
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armjni_ArmJni_armCompleteTransaction(JNIEnv *env, jclass c, jint tran, jint efficiency, jint status)
{
    if (!valid_tran(tran))
        return ARM_INVALIDID;
    record(env, "complete app=%s tran=%s efficiency=%d status=%d", apps[trans[tran - 1].app - 1].name, trans[tran - 1].name, efficiency, status);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armjni_ArmJni_armStartWithCorrelatorI(JNIEnv *env, jclass c, jint tran, jobjectArray data, jobject corr)
{
    return do_start(env, tran, corr);
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armjni_ArmJni_armUpdateI(JNIEnv *env, jclass c, jint h, jobjectArray data)
{
    return valid_start(h) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armjni_ArmJni_armCompleteTransactionInstanceI(JNIEnv *env, jclass c, jint h, jint efficiency, jint status)
{
    return do_end(env, "complete", h, efficiency, status);
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armjni_ArmJni_armTransactionInstanceReportI(JNIEnv *env, jclass c, jint h, jobjectArray data,
        jobject corr, jint startSec, jint respSec, jint respNsec, jint status)
{
    return valid_start(h) ? do_report(env, starts[h - 1].tran, corr, startSec, respSec, respNsec, status) : -1;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armjni_ArmJni_armAssociateMetricDataI(JNIEnv *env, jclass c, jint h, jbyteArray data, jint size)
{
    return valid_start(h) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armjni_ArmJni_armStopI(JNIEnv *env, jclass c, jint h, jint status, jobjectArray data)
{
    return do_end(env, "stop", h, 0, status);
}
