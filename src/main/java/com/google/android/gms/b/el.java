package com.google.android.gms.b;

/**
 * One round over a shared state; eo, er and ew implement it.
 */
interface el {
    void a(byte[] input, byte[] output);
}
