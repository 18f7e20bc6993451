/*
 * Stand-in for the native library armcli, the control interface of the ARM agent
 * runtime that com.syrerio.tapm.armcli.ArmCli wraps. It keeps the edge policies,
 * thresholds and upload schedule it is given (in the agent's buffer sizes), records
 * each call (see standin.h) and stops the tapmagent processes this process started.
 * Return codes: 1 success, 2 no data to upload, -1 unknown/duplicate entry,
 * -2 no agent running.
 */
#include <jni.h>
#include <dirent.h>
#include <pthread.h>
#include <signal.h>
#include <stdlib.h>
#include <unistd.h>
#include "standin.h"

#define OK 1
#define NO_DATA 2
#define FAILED (-1)
#define NOT_RUNNING (-2)
#define UUID_SIZE 24
#define MAX_ENTRIES 256

struct pattern {
    jlong mp, pattern, root;
    unsigned char parent[UUID_SIZE];
    char user[128], host[256], appl[128], tran[3620];
};
struct edge { int used; struct pattern p; };
struct threshold { int used; struct pattern p; jint min, max, window; jbyte failPct, flags, violation; };

static struct edge edges[MAX_ENTRIES];
static struct threshold thresholds[MAX_ENTRIES];
static jbyte scheduleInterval, scheduleHour;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void fill_pattern(JNIEnv *env, struct pattern *p, jlong mp, jlong pattern, jlong root, jbyteArray parent,
                         jstring user, jstring host, jstring appl, jstring tran)
{
    p->mp = mp; p->pattern = pattern; p->root = root;
    copy_bytes(env, parent, p->parent, UUID_SIZE);
    copy_string(env, user, p->user, sizeof p->user);
    copy_string(env, host, p->host, sizeof p->host);
    copy_string(env, appl, p->appl, sizeof p->appl);
    copy_string(env, tran, p->tran, sizeof p->tran);
}

static void record_pattern(JNIEnv *env, const char *call, struct pattern *p, const char *rest)
{
    char hex[2 * UUID_SIZE + 1];
    to_hex(p->parent, UUID_SIZE, hex);
    record(env, "%s mp=%lld pattern=%lld root=%lld parent=%s user=%s host=%s appl=%s tran=%s %s", call,
           (long long) p->mp, (long long) p->pattern, (long long) p->root, hex, p->user, p->host, p->appl, p->tran, rest);
}

static int find_edge(jlong mp)
{
    for (int i = 0; i < MAX_ENTRIES; i++)
        if (edges[i].used && edges[i].p.mp == mp)
            return i;
    return -1;
}

static int find_threshold(jlong mp, const unsigned char *parent, jlong pattern)
{
    for (int i = 0; i < MAX_ENTRIES; i++)
        if (thresholds[i].used && thresholds[i].p.mp == mp && thresholds[i].p.pattern == pattern
            && memcmp(thresholds[i].p.parent, parent, UUID_SIZE) == 0)
            return i;
    return -1;
}

static int free_slot(int isEdge)
{
    for (int i = 0; i < MAX_ENTRIES; i++)
        if (!(isEdge ? edges[i].used : thresholds[i].used))
            return i;
    return -1;
}

/* State letter of a process (0 when gone) and its parent. */
static char proc_state(int pid, int *ppid)
{
    char path[64], buf[512], state = 0;
    snprintf(path, sizeof path, "/proc/%d/stat", pid);
    FILE *f = fopen(path, "r");
    if (f == NULL)
        return 0;
    if (fgets(buf, sizeof buf, f) != NULL && strrchr(buf, ')') != NULL)
        sscanf(strrchr(buf, ')') + 2, "%c %d", &state, ppid);
    fclose(f);
    return state;
}

/*
 * Sends SIGTERM to the live child processes of this process whose command line names
 * tapmagent and waits (up to 5 s) until they have ended.
 */
JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armcli_ArmCli_stop(JNIEnv *env, jclass c)
{
    int stopped[64], count = 0;
    DIR *proc = opendir("/proc");
    struct dirent *d;
    while (proc != NULL && count < 64 && (d = readdir(proc)) != NULL) {
        int pid = atoi(d->d_name), ppid = 0;
        char path[64], buf[4096];
        char state = pid > 0 ? proc_state(pid, &ppid) : 0;
        if (state == 0 || state == 'Z' || ppid != getpid())
            continue;
        snprintf(path, sizeof path, "/proc/%d/cmdline", pid);
        FILE *f = fopen(path, "r");
        if (f == NULL)
            continue;
        size_t n = fread(buf, 1, sizeof buf - 1, f);
        fclose(f);
        buf[n] = '\0';
        for (size_t i = 0; i < n; i += strlen(buf + i) + 1)
            if (strstr(buf + i, "tapmagent") != NULL) {
                kill(pid, SIGTERM);
                stopped[count++] = pid;
                break;
            }
    }
    if (proc != NULL)
        closedir(proc);
    for (int i = 0, waited = 0; i < count && waited < 500; ) {
        int ppid = 0;
        char state = proc_state(stopped[i], &ppid);
        if (state == 0 || state == 'Z')
            i++;
        else {
            usleep(10000);
            waited++;
        }
    }
    record(env, "stop stopped=%d", count);
    return count > 0 ? OK : NOT_RUNNING;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armcli_ArmCli_removeEdgePolicy(JNIEnv *env, jclass c, jlong mp)
{
    pthread_mutex_lock(&lock);
    int i = find_edge(mp);
    if (i >= 0)
        edges[i].used = 0;
    pthread_mutex_unlock(&lock);
    record(env, "removeEdgePolicy mp=%lld found=%d", (long long) mp, i >= 0);
    return i >= 0 ? OK : FAILED;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armcli_ArmCli_addOrUpdateThresholdNative(JNIEnv *env, jclass c,
        jint min, jint max, jint window, jbyte failPct, jlong mp, jlong pattern, jlong root, jbyteArray parent,
        jstring user, jstring host, jstring appl, jstring tran, jbyte flags, jint update)
{
    struct threshold t = { 1 };
    fill_pattern(env, &t.p, mp, pattern, root, parent, user, host, appl, tran);
    t.min = min; t.max = max; t.window = window; t.failPct = failPct; t.flags = flags;
    pthread_mutex_lock(&lock);
    int i = find_threshold(mp, t.p.parent, pattern);
    if (update ? i < 0 : i >= 0)
        i = -1;
    else if (i < 0)
        i = free_slot(0);
    if (i >= 0)
        thresholds[i] = t;
    pthread_mutex_unlock(&lock);
    char rest[128];
    snprintf(rest, sizeof rest, "min=%d max=%d window=%d failPct=%d flags=%d index=%d", min, max, window, failPct, flags, i);
    record_pattern(env, update ? "updateThreshold" : "addThreshold", &t.p, rest);
    return i >= 0 ? OK : FAILED;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armcli_ArmCli_removeThreshold(JNIEnv *env, jclass c, jlong mp, jbyteArray parent, jlong pattern)
{
    unsigned char uuid[UUID_SIZE];
    char hex[2 * UUID_SIZE + 1];
    copy_bytes(env, parent, uuid, UUID_SIZE);
    pthread_mutex_lock(&lock);
    int i = find_threshold(mp, uuid, pattern);
    if (i >= 0)
        thresholds[i].used = 0;
    pthread_mutex_unlock(&lock);
    to_hex(uuid, UUID_SIZE, hex);
    record(env, "removeThreshold mp=%lld parent=%s pattern=%lld found=%d", (long long) mp, hex, (long long) pattern, i >= 0);
    return i >= 0 ? OK : FAILED;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armcli_ArmCli_addOrUpdateEdgePolicyNative(JNIEnv *env, jclass c,
        jlong mp, jlong pattern, jlong root, jbyteArray parent, jstring user, jstring host, jstring appl, jstring tran,
        jboolean collectInstanceData, jshort collectOnFailureCount, jbyte daysOfWeek, jlong endDateTime, jint javaFlags,
        jboolean measureByPattern, jint percentSampleRate, jint perMinuteSampleRate, jlong startDateTime,
        jbyte uploadInterval, jlong uploadStartTime, jint startHour, jint startMin, jint endHour, jint endMin, jint update)
{
    struct edge e = { 1 };
    fill_pattern(env, &e.p, mp, pattern, root, parent, user, host, appl, tran);
    pthread_mutex_lock(&lock);
    int i = find_edge(mp);
    if (update ? i < 0 : i >= 0)
        i = -1;
    else if (i < 0)
        i = free_slot(1);
    if (i >= 0)
        edges[i] = e;
    pthread_mutex_unlock(&lock);
    char rest[512];
    snprintf(rest, sizeof rest, "collectInstanceData=%d collectOnFailureCount=%d days=%d end=%lld javaFlags=%d "
             "measureByPattern=%d percent=%d perMinute=%d start=%lld uploadInterval=%d uploadStart=%lld "
             "from=%02d:%02d to=%02d:%02d stored=%d", collectInstanceData, collectOnFailureCount, daysOfWeek,
             (long long) endDateTime, javaFlags, measureByPattern, percentSampleRate, perMinuteSampleRate,
             (long long) startDateTime, uploadInterval, (long long) uploadStartTime, startHour, startMin, endHour, endMin, i >= 0);
    record_pattern(env, update ? "updateEdgePolicy" : "addEdgePolicy", &e.p, rest);
    return i >= 0 ? OK : FAILED;
}

/* Data exists for a policy the agent knows; for any other there is nothing to upload. */
JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armcli_ArmCli_requestDataUpload(JNIEnv *env, jclass c, jlong mp, jlong pattern,
        jbyteArray parent, jbyteArray dataKey, jbyteArray blobDataOnly, jlong start, jlong end, jboolean instanceData, jboolean forceFlush)
{
    pthread_mutex_lock(&lock);
    int known = find_edge(mp) >= 0;
    pthread_mutex_unlock(&lock);
    record(env, "requestDataUpload mp=%lld pattern=%lld start=%lld end=%lld instanceData=%d forceFlush=%d data=%d",
           (long long) mp, (long long) pattern, (long long) start, (long long) end, instanceData, forceFlush, known);
    return known ? OK : NO_DATA;
}

JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armcli_ArmCli_setUploadSchedule(JNIEnv *env, jclass c, jbyte interval, jbyte hour)
{
    scheduleInterval = interval;
    scheduleHour = hour;
    record(env, "setUploadSchedule interval=%d hour=%d", scheduleInterval, scheduleHour);
    return OK;
}

/* thresholdIndex is the index the agent gave the threshold when it was added. */
JNIEXPORT jint JNICALL Java_com_syrerio_tapm_armcli_ArmCli_setThresholdViolationState(JNIEnv *env, jclass c, jint index, jbyte state)
{
    int ok = index >= 0 && index < MAX_ENTRIES && thresholds[index].used;
    if (ok)
        thresholds[index].violation = state;
    record(env, "setThresholdViolationState index=%d state=%d found=%d", index, state, ok);
    return ok ? OK : FAILED;
}
