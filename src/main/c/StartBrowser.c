/* StartBrowser の native 部分: $BROWSER (無ければ xdg-open) で url を開き, 待たずに戻ります。 */
#include <jni.h>
#include <stdlib.h>
#include <unistd.h>
#include <sys/wait.h>

JNIEXPORT void JNICALL Java_unnamed_StartBrowser_openBrowser(JNIEnv *env, jclass cls, jstring url)
{
	const char *u = (*env)->GetStringUTFChars(env, url, NULL);
	const char *browser = getenv("BROWSER");
	pid_t pid;
	if (browser == NULL || *browser == '\0')
		browser = "xdg-open";
	/* 二重に fork して, ブラウザを孫プロセスとして残します */
	pid = fork();
	if (pid == 0) {
		if (fork() == 0) {
			execlp(browser, browser, u, (char *)NULL);
			_exit(127);
		}
		_exit(0);
	}
	if (pid > 0)
		waitpid(pid, NULL, 0);
	(*env)->ReleaseStringUTFChars(env, url, u);
}
