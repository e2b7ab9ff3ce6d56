package com.google.android.gms.b;

/**
 * The shared state that the rounds eo, er and ew read and write in place: plain int fields only.
 */
final class ej {
    int a, b, c, d, e, f, g, h, i, j, k, l, m, n, o;
    int p, q, r, s, t, u, v, w, x, y, z, A, B, C, D;
    int E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S;
    int T, U, V, W, X, Y, Z, aa, ab, ac, ad, ae, af, ag, ah;
    int ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av, aw;
    int ax, ay, az, aA, aB, aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL;
    int aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, ba;
    int bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp;
    int bq, br, bs, bt, bu, bv, bw, bx, by, bz, bA, bB, bC, bD, bE;
    int bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT;
    int bU, bV, bW, bX, bY, bZ, ca, cb, cc, cd, ce, cf, cg, ch, ci;
    int cj, ck, cl, cm, cn, co, cp, cq, cr, cs, ct, cu, cv, cw, cx;
    int cy, cz, cA, cB, cC, cD, cE, cF, cG, cH, cI, cJ, cK, cL, cM;
}
