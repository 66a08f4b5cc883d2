/* Stand-in for the support library's LocalBroadcastManager (c): the app names the type and calls none of its members. */
package android.support.v4.content;

public class c {
}
