/*
 * Stand-in for MobSDK's com.mob.OperationCallback (the SDK is not served here): the result callback
 * type of MobSDK.submitPolicyGrantResult; the app passes null.
 */
package com.mob;

public abstract class OperationCallback<T> {
}
