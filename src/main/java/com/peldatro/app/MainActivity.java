/*
 * Provides the app's Android activity as Capacitor's BridgeActivity, adding no behavior of its
 * own.
 */
package com.peldatro.app;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
