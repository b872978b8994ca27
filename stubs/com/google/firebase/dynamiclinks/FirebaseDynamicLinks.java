// Stand-in for Firebase Dynamic Links: the app only declares a field of this type and never
// uses it.
package com.google.firebase.dynamiclinks;

public abstract class FirebaseDynamicLinks {
}
