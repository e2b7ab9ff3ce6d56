/*
 * Runs one fixed network of bitwise operations over the fields of the object handed to the
 * constructor, each time the method overridden from el is called. The constructor keeps that
 * object in a, and a(byte[], byte[]) reads and rewrites dozens of its fields in a strict sequence,
 * so the result depends on every field's value at entry and on the exact order of the assignments.
 * Only &, |, ^ and ~ are used, so each bit position of the fields is computed independently of
 * every other bit position. Many fields act first as inputs, then as scratch, and a number of them
 * finish with a freshly computed value folded into their old content by XOR.
 */
package com.google.android.gms.b;

/**
 * Keeps no data of its own apart from the reference in a. Two instances built on the same object
 * therefore read and write the same fields, and a call through either one changes what the other
 * computes next.
 */
final class eo implements el {
    /**
     * Assigned once in the constructor. The reference stays fixed, but the fields behind it change
     * on every call to a(byte[], byte[]).
     */
    final ej a;

    /**
     * Stores the reference as given, without copying. Null is not checked here, and the first
     * field access in a(byte[], byte[]) would then throw NullPointerException.
     */
    eo(ej state) {
        this.a = state;
    }

    // Bit-sliced boolean round over the fields of the shared state; the byte arrays are not read.
    @Override // com.google.android.gms.b.el
    public void a(byte[] input, byte[] output) {
        // These three steps leave aN = ((aR ^ aN) & ~br) ^ C. With single bits aR=1, aN=0, br=0,
        // C=1, the XOR gives 1, the mask keeps it, and the final XOR yields 0. If br is 1 the bit
        // is cleared and aN ends equal to C. br is still its entry value here, because it is only
        // rewritten much later.
        this.a.aN = this.a.aR ^ this.a.aN;
        this.a.aN &= ~this.a.br;
        this.a.aN = this.a.C ^ this.a.aN;
        // ao folds in the new aN, is masked by bt and is XORed with cv. cv and bt are read here
        // before both are reassigned from U a few steps down, so these reads must stay above those
        // writes.
        this.a.ao = this.a.aN ^ this.a.ao;
        this.a.ao = this.a.bt & ~this.a.ao;
        this.a.ao = this.a.cv ^ this.a.ao;
        // The entry value of U is read only here. It is XORed with the freshly computed ao, and
        // every later use of U sees this combined value until U is overwritten outright further
        // on.
        this.a.U = this.a.ao ^ this.a.U;
        // ao is reused as scratch right after being folded into U and now holds U & ~ci. The next
        // six assignments split U, ci and M into bit combinations. With U=1, ci=0, M=1 they give
        // ao=1, cv=1, bt=0, aN=1, C=0, aR=0.
        this.a.ao = this.a.U & ~this.a.ci;
        this.a.cv = this.a.M & this.a.ao;
        this.a.bt = this.a.M & ~this.a.U;
        this.a.aN = this.a.M & this.a.U;
        this.a.C = this.a.U & this.a.ci;
        this.a.aR = this.a.ci & ~this.a.C;
        // C is reassigned just above, so bB and aN fold in U & ci here, not the earlier C. Moving
        // these XORs above that reassignment would change both results.
        this.a.bB = this.a.C ^ this.a.bB;
        this.a.aN = this.a.C ^ this.a.aN;
        // H must take ay & aN before aN is widened by OR-ing in ay. ay & (aN | ay) is simply ay,
        // so swapping the two steps would make H equal to ay.
        this.a.H = this.a.ay & this.a.aN;
        this.a.aN = this.a.aN | this.a.ay;
        this.a.cD = this.a.M & this.a.C;
        this.a.cD = this.a.U ^ this.a.cD;
        this.a.cD = this.a.cD | this.a.ay;
        // cr's entry value is consumed here. cr is then read three times before being overwritten
        // with U | ci, so those reads must stay between this XOR and that overwrite.
        this.a.cr = this.a.C ^ this.a.cr;
        this.a.aw = this.a.ay & this.a.cr;
        this.a.aw = this.a.bB ^ this.a.aw;
        this.a.aH = this.a.cr | this.a.ay;
        this.a.aH = this.a.bB ^ this.a.aH;
        this.a.ag = this.a.U ^ this.a.ag;
        this.a.ag = this.a.ay & this.a.ag;
        this.a.ag = this.a.cr ^ this.a.ag;
        this.a.ag &= ~this.a.E;
        // From here cr is scratch holding U | ci. M & ~cr keeps only the M bits where both U and
        // ci are 0.
        this.a.cr = this.a.U | this.a.ci;
        this.a.bB = this.a.M & ~this.a.cr;
        this.a.bB = this.a.ci ^ this.a.bB;
        this.a.bB = this.a.ay & this.a.bB;
        this.a.cF = this.a.M & this.a.cr;
        this.a.cF = this.a.aR ^ this.a.cF;
        this.a.aQ = this.a.ay | this.a.cF;
        this.a.aQ = this.a.bp ^ this.a.aQ;
        this.a.bB = this.a.cF ^ this.a.bB;
        this.a.bB &= ~this.a.E;
        // Recomputes M & cr because cF was overwritten in between. Neither M nor cr has changed
        // since the first computation, so the value matches the earlier one.
        this.a.cF = this.a.M & this.a.cr;
        // Clearing ci from U | ci leaves U & ~ci, which is exactly the value ao has held since its
        // reassignment near the top. For U=1, ci=1 both are 0; for U=1, ci=0 both are 1.
        this.a.cr &= ~this.a.ci;
        this.a.cF = this.a.cr ^ this.a.cF;
        this.a.cF = this.a.ay | this.a.cF;
        this.a.bp = this.a.M & ~this.a.cr;
        this.a.bp = this.a.ao ^ this.a.bp;
        this.a.bp &= ~this.a.ay;
        // aV holds ci & ~U, the complementary split to ao. g is then XORed with it, so g's entry
        // value survives only through this fold.
        this.a.aV = this.a.ci & ~this.a.U;
        this.a.g = this.a.aV ^ this.a.g;
        this.a.av = this.a.g & ~this.a.ay;
        this.a.av = this.a.bt ^ this.a.av;
        this.a.av |= this.a.E;
        this.a.av = this.a.aQ ^ this.a.av;
        this.a.aQ = this.a.g & ~this.a.ay;
        this.a.aQ = this.a.U ^ this.a.aQ;
        this.a.aQ |= this.a.E;
        this.a.bt = this.a.M & this.a.aV;
        this.a.bt = this.a.cr ^ this.a.bt;
        this.a.bp = this.a.bt ^ this.a.bp;
        this.a.bp |= this.a.E;
        // cr switches meaning again, to U ^ ci. cv, cD and ag below all build on this value, and
        // cD and cF are each overwritten only after their earlier results have been consumed.
        this.a.cr = this.a.U ^ this.a.ci;
        this.a.cv = this.a.cr ^ this.a.cv;
        this.a.cD = this.a.cv ^ this.a.cD;
        this.a.ag = this.a.cD ^ this.a.ag;
        this.a.cD = this.a.M & ~this.a.cr;
        this.a.cD = this.a.aR ^ this.a.cD;
        this.a.cF = this.a.cD ^ this.a.cF;
        this.a.bp = this.a.cF ^ this.a.bp;
        this.a.cF = this.a.M & ~this.a.cr;
        this.a.cF = this.a.ao ^ this.a.cF;
        this.a.cF = this.a.ay & this.a.cF;
        this.a.cF = this.a.g ^ this.a.cF;
        this.a.cF &= ~this.a.E;
        this.a.cF = this.a.aw ^ this.a.cF;
        // ac acts only as a mask here. Its own fold happens much later, so every use of ac above
        // that point sees the entry value.
        this.a.cF = this.a.ac & ~this.a.cF;
        this.a.aw = this.a.M & this.a.cr;
        this.a.aw = this.a.ao ^ this.a.aw;
        this.a.aw &= ~this.a.ay;
        this.a.aw = this.a.C ^ this.a.aw;
        this.a.aw &= ~this.a.E;
        this.a.aw = this.a.aH ^ this.a.aw;
        this.a.aw &= this.a.ac;
        this.a.aw = this.a.bp ^ this.a.aw;
        // First of two XOR folds into bz. The value produced here selects bits of bN, aa, X, ai,
        // by, bU, an and bQ below. bz is folded again and complemented near the end.
        this.a.bz = this.a.aw ^ this.a.bz;
        // Gives bN = aa ^ (bN & bz) using aa's entry value, which is why aa is overwritten only on
        // the line after.
        this.a.bN = this.a.bN & this.a.bz;
        this.a.bN = this.a.aa ^ this.a.bN;
        this.a.aa = this.a.bz & this.a.bw;
        this.a.aa = this.a.aM ^ this.a.aa;
        this.a.X = this.a.bz & this.a.X;
        this.a.X = this.a.i ^ this.a.X;
        this.a.X = this.a.cf & this.a.X;
        this.a.ai = this.a.bz | this.a.ai;
        this.a.ai = this.a.bw ^ this.a.ai;
        this.a.X = this.a.ai ^ this.a.X;
        // M is still its entry value here. M is first written only after the j fold further down,
        // so this XOR and every other read of M above it must stay before that write.
        this.a.X = this.a.X ^ this.a.M;
        // These seven values partition X against am. For X=1, am=0 they give ai=0, bw=0, i=1,
        // aM=o, aw=1, bp=1, aH=0. bw and aH always come out equal, since am & ~(X & am) reduces to
        // am & ~X.
        this.a.ai = this.a.X & this.a.am;
        this.a.bw = this.a.am & ~this.a.ai;
        this.a.i = this.a.X & ~this.a.am;
        this.a.aM = this.a.o & this.a.X;
        this.a.aw = this.a.X ^ this.a.am;
        this.a.bp = this.a.am | this.a.X;
        this.a.aH = this.a.am & ~this.a.X;
        this.a.by = this.a.bz & ~this.a.by;
        this.a.by = this.a.d ^ this.a.by;
        this.a.by = this.a.cf & ~this.a.by;
        this.a.by = this.a.bN ^ this.a.by;
        // y takes its new value here by XOR and keeps it through the long c block until it is
        // overwritten outright. The steps right after combine it with aI and S.
        this.a.y = this.a.by ^ this.a.y;
        this.a.by = this.a.y | this.a.aI;
        this.a.by = this.a.aI ^ this.a.by;
        this.a.by &= ~this.a.S;
        // bN ends the method holding ~y as of this point, since bN is not written again below.
        this.a.bN = ~this.a.y;
        this.a.d = this.a.aI & ~this.a.y;
        this.a.d = this.a.S | this.a.d;
        this.a.ao = this.a.aI ^ this.a.y;
        this.a.g = this.a.ao & this.a.S;
        this.a.cD = this.a.y | this.a.aI;
        this.a.bU = this.a.bU & this.a.bz;
        this.a.bU = this.a.cm ^ this.a.bU;
        this.a.bU = this.a.cf & ~this.a.bU;
        this.a.an = this.a.bz & ~this.a.an;
        this.a.an = this.a.r ^ this.a.an;
        this.a.bU = this.a.an ^ this.a.bU;
        this.a.aP = this.a.bU ^ this.a.aP;
        // bU and an both end up holding aP & ~bs. Neither is written again in this method.
        this.a.bU = this.a.aP & ~this.a.bs;
        this.a.an = this.a.aP & ~this.a.bs;
        this.a.bQ = this.a.bQ & this.a.bz;
        this.a.bQ = this.a.cj ^ this.a.bQ;
        this.a.bQ = this.a.cf & ~this.a.bQ;
        this.a.bQ = this.a.aa ^ this.a.bQ;
        // Q's fold is followed by bQ = bu & ~Q and aa = ~Q. aa keeps this complement to the end of
        // the method, while Q itself is later overwritten from aS and M.
        this.a.Q = this.a.bQ ^ this.a.Q;
        this.a.bQ = this.a.bu & ~this.a.Q;
        this.a.aa = ~this.a.Q;
        this.a.cj = this.a.M & ~this.a.cr;
        this.a.cj = this.a.ci ^ this.a.cj;
        this.a.cj |= this.a.ay;
        this.a.cj = this.a.bt ^ this.a.cj;
        this.a.bB = this.a.cj ^ this.a.bB;
        this.a.cF = this.a.bB ^ this.a.cF;
        // First fold into br. The mask at the top of the method used br's entry value, and every
        // read from here until the second fold near the end sees this value.
        this.a.br = this.a.cF ^ this.a.br;
        // Each pair of steps below selects bits by br before mixing in another field. For example,
        // cx = (br | aK) ^ bv is then masked by aT, so wherever br is 1 the intermediate bit is
        // ~bv before masking.
        this.a.cB = this.a.cB & ~this.a.br;
        this.a.cB = this.a.cx ^ this.a.cB;
        this.a.cx = this.a.br | this.a.aK;
        this.a.cx = this.a.bv ^ this.a.cx;
        this.a.cx = this.a.aT & ~this.a.cx;
        this.a.cx = this.a.a ^ this.a.cx;
        this.a.cx |= this.a.aF;
        this.a.aS = this.a.aS & ~this.a.br;
        this.a.aS = this.a.bI ^ this.a.aS;
        this.a.aS = this.a.aT & ~this.a.aS;
        this.a.bM = this.a.br & ~this.a.bM;
        this.a.bM = this.a.ch ^ this.a.bM;
        this.a.bI = this.a.aK & ~this.a.br;
        this.a.bI = this.a.ch ^ this.a.bI;
        this.a.aO = this.a.br | this.a.aO;
        this.a.aO = this.a.cy ^ this.a.aO;
        this.a.aO = this.a.aT & ~this.a.aO;
        this.a.aO = this.a.bM ^ this.a.aO;
        this.a.W = this.a.br | this.a.W;
        this.a.W = this.a.R ^ this.a.W;
        this.a.W = this.a.W & this.a.aT;
        this.a.W = this.a.bI ^ this.a.W;
        this.a.W |= this.a.aF;
        this.a.W = this.a.aO ^ this.a.W;
        // bC's fold drives the next block, which pairs bC with X, ai, am, bp, i and o. These
        // results rely on ai and bp still holding the partitions computed right after X, so ai and
        // bp are reassigned only at the end of this block.
        this.a.bC = this.a.W ^ this.a.bC;
        this.a.W = this.a.bC & ~this.a.X;
        this.a.W = this.a.aH ^ this.a.W;
        this.a.W = this.a.o & this.a.W;
        this.a.aO = this.a.bC & ~this.a.X;
        this.a.aO = this.a.X ^ this.a.aO;
        this.a.W = this.a.aO ^ this.a.W;
        this.a.bI = this.a.bC & this.a.ai;
        this.a.bI = this.a.aw ^ this.a.bI;
        this.a.aM = this.a.bI ^ this.a.aM;
        this.a.R = this.a.bC & ~this.a.ai;
        this.a.bM = this.a.R & ~this.a.o;
        this.a.bM = this.a.bI ^ this.a.bM;
        this.a.R = this.a.o | this.a.R;
        this.a.R = this.a.aO ^ this.a.R;
        this.a.aO = this.a.bC & ~this.a.bp;
        this.a.aO = this.a.bp ^ this.a.aO;
        this.a.aO |= this.a.o;
        this.a.bI = this.a.bC & this.a.bp;
        this.a.bI = this.a.i ^ this.a.bI;
        this.a.cy = this.a.bC & this.a.X;
        this.a.cy = this.a.aw ^ this.a.cy;
        this.a.aw = this.a.bC & ~this.a.am;
        this.a.aw = this.a.am ^ this.a.aw;
        this.a.ch = this.a.bC & ~this.a.am;
        this.a.ch &= ~this.a.o;
        this.a.ch = this.a.aw ^ this.a.ch;
        this.a.aw = this.a.bC & this.a.ai;
        this.a.a = this.a.bC & this.a.aH;
        this.a.a = this.a.am ^ this.a.a;
        this.a.bv = this.a.bC & ~this.a.ai;
        this.a.bv = this.a.aH ^ this.a.bv;
        this.a.cF = this.a.bC & this.a.i;
        this.a.bB = this.a.bC & this.a.am;
        this.a.bB = this.a.i ^ this.a.bB;
        this.a.bB &= ~this.a.o;
        this.a.bB = this.a.cy ^ this.a.bB;
        // cy becomes X ^ bC ^ o, replacing the earlier cy that was just consumed by bB.
        this.a.cy = this.a.X ^ this.a.bC;
        this.a.cy = this.a.cy ^ this.a.o;
        this.a.bw = this.a.bw ^ this.a.bC;
        this.a.bw = this.a.o & ~this.a.bw;
        this.a.bw = this.a.aw ^ this.a.bw;
        this.a.bp = this.a.bC & ~this.a.bp;
        this.a.bp = this.a.o | this.a.bp;
        this.a.bp = this.a.a ^ this.a.bp;
        this.a.ai = this.a.bC & this.a.ai;
        this.a.ai = this.a.am ^ this.a.ai;
        this.a.ai = this.a.o & this.a.ai;
        this.a.ai = this.a.aw ^ this.a.ai;
        // aK folds in br and then feeds aS. aK is afterwards reused three times as scratch and
        // finally holds ~ci once ci has been folded.
        this.a.aK = this.a.aK ^ this.a.br;
        this.a.aS = this.a.aK ^ this.a.aS;
        this.a.aK = this.a.br | this.a.cz;
        this.a.aK = this.a.s ^ this.a.aK;
        this.a.bL = this.a.aK ^ this.a.bL;
        this.a.bL &= ~this.a.aF;
        this.a.aK = this.a.cA & ~this.a.br;
        this.a.aK = this.a.cC ^ this.a.aK;
        // ci's entry value survives only through this XOR. Every earlier mask by ci used the entry
        // value, and every later one sees this result until ci is rebuilt near the end.
        this.a.ci = this.a.aK ^ this.a.ci;
        this.a.aK = ~this.a.ci;
        this.a.s = this.a.aJ & this.a.br;
        this.a.s = this.a.af ^ this.a.s;
        this.a.I = this.a.s ^ this.a.I;
        this.a.s = this.a.I & ~this.a.bu;
        this.a.a = this.a.bu & ~this.a.I;
        this.a.i = this.a.I & this.a.bu;
        this.a.cj = this.a.bu & ~this.a.i;
        this.a.bt = this.a.I ^ this.a.bu;
        this.a.r = this.a.bt & this.a.Q;
        this.a.cm = ~this.a.I;
        this.a.aR = this.a.I | this.a.bu;
        this.a.cv = this.a.aR & ~this.a.bu;
        // Uses br as a selector again. cb is masked with aT's entry value, since aT is only
        // updated at the very end.
        this.a.cb = this.a.br | this.a.cb;
        this.a.cb = this.a.bk ^ this.a.cb;
        this.a.cb = this.a.cb & this.a.aT;
        this.a.cA = this.a.br & ~this.a.cA;
        this.a.cA = this.a.cC ^ this.a.cA;
        this.a.be = this.a.cA ^ this.a.be;
        this.a.cA = this.a.be & this.a.bs;
        this.a.cC = this.a.be & ~this.a.aP;
        this.a.ck = this.a.br | this.a.ck;
        this.a.ck = this.a.cg ^ this.a.ck;
        this.a.bO = this.a.ck ^ this.a.bO;
        this.a.bL = this.a.bO ^ this.a.bL;
        this.a.u = this.a.bL ^ this.a.u;
        this.a.t = this.a.t & this.a.br;
        this.a.t = this.a.cz ^ this.a.t;
        this.a.t = this.a.aT & ~this.a.t;
        this.a.t = this.a.cB ^ this.a.t;
        this.a.t &= ~this.a.aF;
        this.a.t = this.a.aS ^ this.a.t;
        // bF's fold is followed by t = bF & y. bF then pairs with A, c and y in the later blocks.
        this.a.bF = this.a.t ^ this.a.bF;
        this.a.t = this.a.bF & this.a.y;
        this.a.cg = this.a.cg & ~this.a.br;
        this.a.cg = this.a.as ^ this.a.cg;
        this.a.cb = this.a.cg ^ this.a.cb;
        this.a.cx = this.a.cb ^ this.a.cx;
        // XORs cx with U as folded at the top. U is overwritten a few steps later, so this step
        // must stay above that overwrite or cx would change.
        this.a.cx = this.a.cx ^ this.a.U;
        this.a.cb = this.a.cx | this.a.S;
        this.a.cg = this.a.cx & this.a.S;
        // as holds ~cx from this point and is not written again in this method.
        this.a.as = ~this.a.cx;
        this.a.aJ = this.a.br | this.a.aJ;
        this.a.aJ = this.a.af ^ this.a.aJ;
        this.a.bT = this.a.aJ ^ this.a.bT;
        this.a.aJ = ~this.a.bT;
        this.a.cr = this.a.M & this.a.cr;
        this.a.cr = this.a.aV ^ this.a.cr;
        this.a.cr = this.a.ay & this.a.cr;
        // U is overwritten here with (M & ~U) ^ C, still using M's entry value. This result feeds
        // cr and H, and much later the aN update before the aj fold.
        this.a.U = this.a.M & ~this.a.U;
        this.a.U = this.a.C ^ this.a.U;
        this.a.cr = this.a.U ^ this.a.cr;
        this.a.cr = this.a.E | this.a.cr;
        this.a.H = this.a.U ^ this.a.H;
        this.a.cr = this.a.H ^ this.a.cr;
        this.a.cr = this.a.ac & ~this.a.cr;
        this.a.cr = this.a.ag ^ this.a.cr;
        // First fold into j. The block that follows combines j with aL, bl, bi, bE and al.
        this.a.j = this.a.cr ^ this.a.j;
        this.a.cr = this.a.j | this.a.aL;
        this.a.ag = this.a.bl | this.a.cr;
        this.a.ag = this.a.j ^ this.a.ag;
        this.a.H = this.a.cr & this.a.bi;
        this.a.cr = this.a.bi & ~this.a.cr;
        this.a.cr = this.a.ag ^ this.a.cr;
        this.a.ag = this.a.aL & ~this.a.j;
        this.a.C = this.a.aL & ~this.a.ag;
        this.a.bD = this.a.ag ^ this.a.bD;
        this.a.bD &= ~this.a.bi;
        this.a.bD = this.a.cc ^ this.a.bD;
        this.a.bo = this.a.ag ^ this.a.bo;
        // First write to M. Every read of M above this point used M's entry value, and M is reused
        // as scratch several times below.
        this.a.M = this.a.j & ~this.a.aL;
        this.a.ay = this.a.bi & ~this.a.M;
        this.a.ay = this.a.bo ^ this.a.ay;
        this.a.J = this.a.ay ^ this.a.J;
        this.a.bX = this.a.M ^ this.a.bX;
        this.a.bX = this.a.bi & ~this.a.bX;
        this.a.bX = this.a.C ^ this.a.bX;
        this.a.bX = this.a.bE & ~this.a.bX;
        this.a.C = this.a.aL | this.a.M;
        this.a.ay = this.a.j ^ this.a.aL;
        this.a.bo = this.a.ay & ~this.a.bl;
        this.a.bo = this.a.ay ^ this.a.bo;
        this.a.bo = this.a.bo & this.a.bi;
        this.a.bo = this.a.cc ^ this.a.bo;
        this.a.bo = this.a.bE & ~this.a.bo;
        this.a.bo = this.a.cr ^ this.a.bo;
        this.a.bo = this.a.al | this.a.bo;
        this.a.bf = this.a.ay ^ this.a.bf;
        this.a.cr = this.a.bf & ~this.a.bi;
        this.a.cr = this.a.bf ^ this.a.cr;
        this.a.cc = this.a.bf & this.a.bi;
        this.a.bf = this.a.bi & ~this.a.bf;
        this.a.bf = this.a.ag ^ this.a.bf;
        this.a.ag = this.a.bl | this.a.ay;
        this.a.ag = this.a.M ^ this.a.ag;
        this.a.ag = this.a.bi & ~this.a.ag;
        this.a.M = this.a.ay ^ this.a.bl;
        this.a.H = this.a.M ^ this.a.H;
        this.a.bX = this.a.H ^ this.a.bX;
        this.a.bo = this.a.bX ^ this.a.bo;
        // A's fold. The following block splits A against bu, I, Q and bF. With A=1, bF=0 it gives
        // ct=0, at=0, bx=1, aX=1, bJ=1, so bR and bY both get bb.
        this.a.A = this.a.bo ^ this.a.A;
        this.a.bo = this.a.bF & ~this.a.A;
        this.a.H = this.a.A & this.a.aR;
        this.a.M = this.a.A & this.a.s;
        this.a.M = this.a.cv ^ this.a.M;
        this.a.aV = this.a.A & this.a.I;
        this.a.aV = this.a.bt ^ this.a.aV;
        this.a.aV = this.a.aV & this.a.Q;
        this.a.af = this.a.A ^ this.a.bF;
        this.a.aS = this.a.A & this.a.bu;
        this.a.aS = this.a.I ^ this.a.aS;
        this.a.cB = this.a.aS & ~this.a.Q;
        this.a.cz = this.a.A & ~this.a.I;
        this.a.cz = this.a.s ^ this.a.cz;
        this.a.cz = this.a.cz & ~this.a.Q;
        this.a.cv = this.a.A & ~this.a.cv;
        this.a.cv = this.a.a ^ this.a.cv;
        this.a.cv = this.a.cv & ~this.a.Q;
        this.a.s = this.a.A & ~this.a.i;
        this.a.s = this.a.aR ^ this.a.s;
        this.a.bL = this.a.A & this.a.bu;
        this.a.cB = this.a.bL ^ this.a.cB;
        this.a.bL = this.a.A & ~this.a.cj;
        this.a.bL = this.a.bt ^ this.a.bL;
        this.a.bO = this.a.Q | this.a.bL;
        this.a.ck = this.a.A & ~this.a.I;
        this.a.ck = this.a.bu ^ this.a.ck;
        // bk and ck receive the same value, Q | ck, computed from ck before it is replaced. They
        // then diverge through later XORs.
        this.a.bk = this.a.Q | this.a.ck;
        this.a.ck = this.a.Q | this.a.ck;
        this.a.a = this.a.A & this.a.a;
        this.a.a = this.a.Q | this.a.a;
        this.a.ct = this.a.A & this.a.bF;
        this.a.at = this.a.bF & ~this.a.ct;
        this.a.ba = this.a.bb & this.a.ct;
        this.a.bx = this.a.A | this.a.bF;
        this.a.aX = this.a.bx & ~this.a.bF;
        this.a.bJ = this.a.A & ~this.a.bF;
        this.a.bR = this.a.bb & this.a.bJ;
        this.a.bY = this.a.bb & this.a.bJ;
        this.a.ca = this.a.A & ~this.a.cj;
        this.a.ca = this.a.aR ^ this.a.ca;
        this.a.a = this.a.ca ^ this.a.a;
        this.a.bO = this.a.ca ^ this.a.bO;
        this.a.ca = this.a.A & ~this.a.aR;
        this.a.ca = this.a.aR ^ this.a.ca;
        this.a.ca = this.a.Q | this.a.ca;
        this.a.ca = this.a.H ^ this.a.ca;
        this.a.H = this.a.A & ~this.a.cj;
        this.a.au = this.a.Q | this.a.H;
        this.a.au = this.a.bL ^ this.a.au;
        this.a.bk = this.a.H ^ this.a.bk;
        this.a.H = this.a.A & ~this.a.bt;
        this.a.bL = this.a.H & ~this.a.Q;
        this.a.bL = this.a.s ^ this.a.bL;
        this.a.r = this.a.H ^ this.a.r;
        this.a.H = this.a.A & ~this.a.bu;
        this.a.H = this.a.bu ^ this.a.H;
        this.a.H &= ~this.a.Q;
        this.a.H = this.a.aS ^ this.a.H;
        this.a.aS = this.a.A & ~this.a.I;
        this.a.aS = this.a.bt ^ this.a.aS;
        this.a.ck = this.a.aS ^ this.a.ck;
        // Q is overwritten here. All earlier reads of Q in this block used the folded value, and
        // reads afterwards see (aS & ~Q) ^ M.
        this.a.Q = this.a.aS & ~this.a.Q;
        this.a.Q = this.a.M ^ this.a.Q;
        this.a.cv = this.a.aS ^ this.a.cv;
        this.a.aR = this.a.A & this.a.aR;
        this.a.aR = this.a.i ^ this.a.aR;
        this.a.bQ = this.a.aR ^ this.a.bQ;
        // aR is reused as scratch for j & ~bl, which feeds i here and C further down.
        this.a.aR = this.a.j & ~this.a.bl;
        this.a.i = this.a.aR & this.a.bi;
        this.a.i = this.a.bE & this.a.i;
        this.a.i = this.a.cr ^ this.a.i;
        this.a.i |= this.a.al;
        this.a.cr = this.a.j & this.a.aL;
        this.a.K = this.a.cr ^ this.a.K;
        this.a.K = this.a.K & this.a.bi;
        this.a.cr = this.a.j & ~this.a.bl;
        this.a.cr = this.a.ay ^ this.a.cr;
        this.a.ag = this.a.cr ^ this.a.ag;
        this.a.ag = this.a.bE & ~this.a.ag;
        this.a.ag = this.a.bf ^ this.a.ag;
        this.a.ag = this.a.al & this.a.ag;
        this.a.ag = this.a.bX ^ this.a.ag;
        // E's fold; every mask by E above used E's entry value. The next values partition S
        // against E. For S=1, E=0 they give ag=1, bX=0, bf=1, cr=1 & ~cx, ay=0, aS=0, s=1. aS
        // always matches bX, since E & ~(E & ~S) reduces to E & S.
        this.a.E = this.a.ag ^ this.a.E;
        this.a.ag = this.a.S ^ this.a.E;
        this.a.bX = this.a.S & this.a.E;
        this.a.bf = this.a.S & ~this.a.E;
        this.a.cr = this.a.E | this.a.bf;
        this.a.cr &= ~this.a.cx;
        this.a.ay = this.a.E & ~this.a.S;
        this.a.aS = this.a.E & ~this.a.ay;
        this.a.M = this.a.aS & ~this.a.cx;
        this.a.bt = this.a.cx | this.a.aS;
        this.a.s = this.a.S | this.a.E;
        // bh holds ~E as folded here and is not rewritten below.
        this.a.bh = ~this.a.E;
        this.a.ar = this.a.bl | this.a.j;
        this.a.ar = this.a.C ^ this.a.ar;
        this.a.C = this.a.bi | this.a.ar;
        this.a.C = this.a.aR ^ this.a.C;
        this.a.C = this.a.bE & this.a.C;
        this.a.C = this.a.bD ^ this.a.C;
        this.a.i = this.a.C ^ this.a.i;
        // O's fold. i now stores ~O, and O is used as a mask in the c block further down.
        this.a.O = this.a.i ^ this.a.O;
        this.a.i = ~this.a.O;
        this.a.K = this.a.ar ^ this.a.K;
        this.a.K = this.a.bE & this.a.K;
        this.a.cc = this.a.ar ^ this.a.cc;
        this.a.K = this.a.cc ^ this.a.K;
        this.a.K &= ~this.a.al;
        this.a.K = this.a.J ^ this.a.K;
        // m's fold. The next values split m against u. For m=1, u=0 they give K=0, J=0, cc=1,
        // ar=1, C=1, bD=0, aR=0. C equals m | u because (m & ~u) | u reduces to that.
        this.a.m = this.a.K ^ this.a.m;
        this.a.K = this.a.u & ~this.a.m;
        this.a.J = this.a.K & ~this.a.bs;
        this.a.cc = this.a.m ^ this.a.u;
        this.a.ar = this.a.m & ~this.a.u;
        this.a.C = this.a.ar | this.a.u;
        this.a.bD = ~this.a.m;
        this.a.aR = this.a.u & this.a.m;
        // aN here joins aN as widened near the top with U as overwritten after the j fold, so both
        // of those writes must precede this line.
        this.a.aN = this.a.U ^ this.a.aN;
        this.a.aQ = this.a.aN ^ this.a.aQ;
        this.a.aQ = this.a.ac & this.a.aQ;
        this.a.aQ = this.a.av ^ this.a.aQ;
        // aj's fold. The block that follows uses aj as the common selector, paired in turn with N,
        // bG, cp, cE, aW, bV, bS, h, bZ, bg and aY.
        this.a.aj = this.a.aQ ^ this.a.aj;
        this.a.aQ = this.a.aj & ~this.a.aW;
        this.a.aQ = this.a.bG ^ this.a.aQ;
        this.a.av = this.a.aj & ~this.a.N;
        this.a.av = this.a.b ^ this.a.av;
        this.a.av &= ~this.a.p;
        this.a.av = this.a.aD ^ this.a.av;
        this.a.aN = this.a.aj & ~this.a.N;
        this.a.aN = this.a.N ^ this.a.aN;
        this.a.aN |= this.a.F;
        this.a.U = this.a.aj & this.a.bG;
        this.a.U = this.a.N ^ this.a.U;
        this.a.aU = this.a.aj & this.a.cp;
        this.a.aU = this.a.bZ ^ this.a.aU;
        this.a.bj = this.a.aU ^ this.a.bj;
        this.a.aU = this.a.aj & ~this.a.bG;
        this.a.aU = this.a.b ^ this.a.aU;
        this.a.aq = this.a.aj & this.a.cp;
        this.a.aN = this.a.aq ^ this.a.aN;
        this.a.aN = this.a.x & this.a.aN;
        this.a.aq = this.a.aj & ~this.a.cE;
        this.a.aq = this.a.p | this.a.aq;
        this.a.aq = this.a.U ^ this.a.aq;
        this.a.U = this.a.aj & ~this.a.aW;
        this.a.U = this.a.bZ ^ this.a.U;
        this.a.n = this.a.aj & this.a.cp;
        this.a.n = this.a.aW ^ this.a.n;
        this.a.n |= this.a.F;
        this.a.bV = this.a.aj & ~this.a.bV;
        this.a.bV = this.a.bA ^ this.a.bV;
        // cd's fold. The next fifty steps derive values from cd, aI, y and S. aI itself is
        // overwritten partway through, so reads of aI must stay above that overwrite.
        this.a.cd = this.a.bV ^ this.a.cd;
        this.a.bV = this.a.cd & this.a.aI;
        this.a.bV &= ~this.a.y;
        this.a.bV = this.a.aI ^ this.a.bV;
        this.a.g = this.a.bV ^ this.a.g;
        this.a.bA = this.a.aI & ~this.a.cd;
        this.a.bA &= ~this.a.y;
        this.a.bA = this.a.aI ^ this.a.bA;
        this.a.bH = this.a.cd & ~this.a.aI;
        this.a.bm = this.a.bH & ~this.a.y;
        this.a.bm = this.a.bH ^ this.a.bm;
        this.a.by = this.a.bm ^ this.a.by;
        this.a.bm = this.a.y | this.a.bH;
        this.a.bm = this.a.aI ^ this.a.bm;
        this.a.bH = this.a.y | this.a.bH;
        this.a.aB = this.a.cd | this.a.aI;
        this.a.aB = this.a.aB ^ this.a.y;
        this.a.aB = this.a.aB & this.a.S;
        this.a.bc = this.a.cd & ~this.a.y;
        this.a.bc = this.a.aI ^ this.a.bc;
        this.a.bW = this.a.S | this.a.bc;
        this.a.bW = this.a.bV ^ this.a.bW;
        this.a.bV = this.a.bc & ~this.a.S;
        this.a.bV = this.a.aI ^ this.a.bV;
        this.a.aB = this.a.bc ^ this.a.aB;
        this.a.bc = ~this.a.cd;
        this.a.aC = this.a.cd ^ this.a.aI;
        this.a.cD = this.a.aC ^ this.a.cD;
        this.a.ah = this.a.S | this.a.cD;
        this.a.ah = this.a.bH ^ this.a.ah;
        this.a.cD &= ~this.a.S;
        this.a.bH = this.a.y | this.a.aC;
        this.a.bH = this.a.cd ^ this.a.bH;
        this.a.q = this.a.S | this.a.bH;
        this.a.q = this.a.aI ^ this.a.q;
        this.a.bH = this.a.S | this.a.bH;
        this.a.bH = this.a.bm ^ this.a.bH;
        this.a.bm = this.a.y | this.a.aC;
        this.a.bm = this.a.aI ^ this.a.bm;
        // aI first gets bm & ~S, and the XOR with bm then leaves bm & S. For bm=1, S=0 the two
        // steps give 1 and then 0.
        this.a.aI = this.a.bm & ~this.a.S;
        this.a.aI = this.a.bm ^ this.a.aI;
        this.a.bm = this.a.aC ^ this.a.y;
        this.a.d = this.a.bm ^ this.a.d;
        this.a.bm = this.a.aC & ~this.a.y;
        this.a.bm = this.a.cd ^ this.a.bm;
        this.a.cD = this.a.bm ^ this.a.cD;
        this.a.aC = this.a.aC & this.a.S;
        this.a.aC = this.a.ao ^ this.a.aC;
        this.a.cd = this.a.cd & ~this.a.S;
        this.a.cd = this.a.bA ^ this.a.cd;
        this.a.bS = this.a.aj & ~this.a.bS;
        this.a.bS = this.a.cq ^ this.a.bS;
        this.a.c = this.a.bS ^ this.a.c;
        this.a.bS = this.a.bb & this.a.c;
        this.a.bS = this.a.af ^ this.a.bS;
        this.a.cq = this.a.bF & this.a.c;
        this.a.aX = this.a.c | this.a.aX;
        this.a.aX = this.a.bo ^ this.a.aX;
        this.a.bA = this.a.c & ~this.a.y;
        this.a.ao = this.a.bA ^ this.a.bF;
        this.a.bm = this.a.bF & this.a.bA;
        this.a.bm = this.a.bA ^ this.a.bm;
        this.a.bm = this.a.bm & this.a.bT;
        this.a.bA = this.a.bx & ~this.a.c;
        this.a.bA = this.a.bJ ^ this.a.bA;
        this.a.ax = this.a.c | this.a.at;
        this.a.ax = this.a.k & ~this.a.ax;
        this.a.ct = this.a.ct ^ this.a.c;
        this.a.ba = this.a.ct ^ this.a.ba;
        this.a.ba = this.a.k & ~this.a.ba;
        this.a.ba = this.a.bS ^ this.a.ba;
        this.a.bS = this.a.c | this.a.bx;
        this.a.bS = this.a.bx ^ this.a.bS;
        this.a.bR = this.a.bS ^ this.a.bR;
        this.a.bR = this.a.k & this.a.bR;
        this.a.ct = this.a.c | this.a.y;
        this.a.cn = this.a.bF & ~this.a.ct;
        this.a.cn = this.a.ct ^ this.a.cn;
        this.a.cn = this.a.bT | this.a.cn;
        this.a.bm = this.a.ct ^ this.a.bm;
        this.a.bq = this.a.bF & this.a.ct;
        this.a.aZ = this.a.bT | this.a.ct;
        this.a.z = this.a.bF & this.a.ct;
        this.a.z = this.a.y ^ this.a.z;
        this.a.cn = this.a.z ^ this.a.cn;
        this.a.cn = this.a.cn & ~this.a.O;
        this.a.ct = this.a.ct & ~this.a.y;
        this.a.z = this.a.bo & ~this.a.c;
        this.a.z = this.a.af ^ this.a.z;
        this.a.bP = this.a.bb & ~this.a.z;
        this.a.az = this.a.bb & this.a.z;
        this.a.bd = ~this.a.c;
        this.a.cG = this.a.c | this.a.bx;
        this.a.cG = this.a.at ^ this.a.cG;
        this.a.cG = this.a.bb & this.a.cG;
        this.a.cG = this.a.aX ^ this.a.cG;
        this.a.aX = this.a.c | this.a.bF;
        this.a.aX = this.a.bx ^ this.a.aX;
        this.a.co = this.a.bb & ~this.a.aX;
        this.a.ak = this.a.y & ~this.a.c;
        this.a.cH = this.a.bF & this.a.ak;
        this.a.cH &= ~this.a.bT;
        this.a.cI = this.a.bT | this.a.ak;
        this.a.cI = this.a.ao ^ this.a.cI;
        this.a.ao = this.a.bF & this.a.ak;
        this.a.ak = this.a.ak & this.a.bT;
        this.a.cJ = this.a.bJ & ~this.a.c;
        this.a.cJ = this.a.k & ~this.a.cJ;
        this.a.cK = this.a.c ^ this.a.y;
        this.a.cL = this.a.cK & ~this.a.bT;
        this.a.cM = this.a.bF & ~this.a.cK;
        this.a.cM = this.a.y ^ this.a.cM;
        this.a.ak = this.a.cM ^ this.a.ak;
        this.a.ak = this.a.O | this.a.ak;
        this.a.ak = this.a.bm ^ this.a.ak;
        this.a.ao = this.a.cK ^ this.a.ao;
        this.a.cL = this.a.ao ^ this.a.cL;
        this.a.cL = this.a.cL & ~this.a.O;
        this.a.ao = this.a.bx & ~this.a.c;
        this.a.ao = this.a.af ^ this.a.ao;
        this.a.ao = this.a.bb & this.a.ao;
        this.a.ao = this.a.z ^ this.a.ao;
        this.a.ax = this.a.ao ^ this.a.ax;
        this.a.ax = this.a.I | this.a.ax;
        this.a.af = this.a.af & ~this.a.c;
        this.a.az = this.a.af ^ this.a.az;
        this.a.at = this.a.c | this.a.at;
        this.a.at = this.a.bF ^ this.a.at;
        this.a.ao = this.a.at | this.a.bb;
        this.a.ao = this.a.z ^ this.a.ao;
        this.a.cJ = this.a.ao ^ this.a.cJ;
        this.a.ax = this.a.cJ ^ this.a.ax;
        this.a.T = this.a.ax ^ this.a.T;
        this.a.bP = this.a.at ^ this.a.bP;
        this.a.bx = this.a.bx & ~this.a.c;
        this.a.bx = this.a.bF ^ this.a.bx;
        this.a.co = this.a.bx ^ this.a.co;
        this.a.bx = this.a.bx & ~this.a.bb;
        this.a.bx = this.a.aX ^ this.a.bx;
        this.a.bR = this.a.bx ^ this.a.bR;
        this.a.bR = this.a.I | this.a.bR;
        this.a.bx = this.a.c & this.a.y;
        this.a.aX = this.a.bT | this.a.bx;
        this.a.aX = this.a.t ^ this.a.aX;
        this.a.aX = this.a.O | this.a.aX;
        this.a.bq = this.a.bx ^ this.a.bq;
        this.a.t = this.a.bF & this.a.bx;
        this.a.at = this.a.O | this.a.t;
        this.a.aX = this.a.t ^ this.a.aX;
        this.a.t = this.a.bF & ~this.a.bx;
        this.a.t = this.a.c ^ this.a.t;
        this.a.t &= ~this.a.bT;
        this.a.t = this.a.bq ^ this.a.t;
        this.a.bq = this.a.bF & ~this.a.bx;
        this.a.bq = this.a.bT | this.a.bq;
        this.a.bq = this.a.cK ^ this.a.bq;
        this.a.at = this.a.bq ^ this.a.at;
        this.a.cq = this.a.bx ^ this.a.cq;
        this.a.bq = this.a.bF & ~this.a.bx;
        this.a.bq = this.a.y ^ this.a.bq;
        this.a.cH = this.a.bq ^ this.a.cH;
        this.a.cH = this.a.cH & ~this.a.O;
        this.a.cH = this.a.cI ^ this.a.cH;
        this.a.bx = this.a.y & ~this.a.bx;
        this.a.bx = this.a.bF & ~this.a.bx;
        this.a.bx = this.a.ct ^ this.a.bx;
        this.a.bx = this.a.bT & ~this.a.bx;
        this.a.ct = this.a.bF & this.a.c;
        this.a.ct = this.a.c ^ this.a.ct;
        this.a.ct = this.a.ct & ~this.a.bT;
        this.a.ct = this.a.cq ^ this.a.ct;
        this.a.cq = this.a.bF & ~this.a.c;
        this.a.cq = this.a.bF ^ this.a.cq;
        // y is overwritten here. Every read of y since its fold used that value, and the new y
        // only feeds bR.
        this.a.y = this.a.cq & ~this.a.bb;
        this.a.y = this.a.bS ^ this.a.y;
        this.a.y = this.a.k & ~this.a.y;
        this.a.y = this.a.cG ^ this.a.y;
        this.a.bR = this.a.y ^ this.a.bR;
        // Mixes in N before N is rewritten in the aj steps below, so this line must stay above
        // those writes.
        this.a.bR = this.a.bR ^ this.a.N;
        this.a.cq = this.a.bb & this.a.cq;
        this.a.cq = this.a.bA ^ this.a.cq;
        this.a.cq = this.a.k & this.a.cq;
        this.a.cq = this.a.co ^ this.a.cq;
        this.a.cq &= ~this.a.I;
        this.a.cq = this.a.ba ^ this.a.cq;
        // ae ends as ~(cq ^ ae). With cq=1 and ae=1 the XOR gives 0 and the complement 1.
        this.a.ae = this.a.cq ^ this.a.ae;
        this.a.ae = ~this.a.ae;
        this.a.bo = this.a.bo & ~this.a.c;
        this.a.bo = this.a.A ^ this.a.bo;
        this.a.bY = this.a.bo ^ this.a.bY;
        this.a.bY = this.a.k & ~this.a.bY;
        this.a.bY = this.a.bP ^ this.a.bY;
        this.a.bP = this.a.bF & this.a.c;
        this.a.bP = this.a.cK ^ this.a.bP;
        this.a.bx = this.a.bP ^ this.a.bx;
        this.a.cn = this.a.bx ^ this.a.cn;
        this.a.aZ = this.a.bP ^ this.a.aZ;
        this.a.aZ = this.a.aZ & ~this.a.O;
        this.a.aZ = this.a.ct ^ this.a.aZ;
        this.a.bT = this.a.bP & ~this.a.bT;
        this.a.bT = this.a.cM ^ this.a.bT;
        this.a.bT = this.a.O | this.a.bT;
        this.a.bT = this.a.t ^ this.a.bT;
        // c is reused as scratch once its fold has served the block above. This result folds into
        // bE, and c is later reused again for the h masks.
        this.a.c = this.a.bJ ^ this.a.c;
        this.a.c = this.a.bb & ~this.a.c;
        this.a.c = this.a.af ^ this.a.c;
        this.a.c = this.a.k & this.a.c;
        this.a.c = this.a.az ^ this.a.c;
        this.a.c = this.a.I | this.a.c;
        this.a.c = this.a.bY ^ this.a.c;
        this.a.bE = this.a.c ^ this.a.bE;
        // bG is replaced by aj & ~bG only after its earlier reads as a mask in the aj block.
        this.a.bG = this.a.aj & ~this.a.bG;
        this.a.aD = this.a.aj & ~this.a.aD;
        this.a.aD = this.a.h ^ this.a.aD;
        this.a.aD |= this.a.F;
        this.a.aD = this.a.aU ^ this.a.aD;
        this.a.aD = this.a.x & ~this.a.aD;
        this.a.aU = this.a.aj & ~this.a.h;
        this.a.c = this.a.aU & ~this.a.p;
        this.a.c = this.a.aj ^ this.a.c;
        this.a.n = this.a.c ^ this.a.n;
        this.a.n = this.a.x & ~this.a.n;
        this.a.aU = this.a.p | this.a.aU;
        this.a.b = this.a.aj & this.a.b;
        this.a.b = this.a.N ^ this.a.b;
        this.a.b &= this.a.p;
        this.a.N = this.a.aj & ~this.a.bZ;
        this.a.N = this.a.h ^ this.a.N;
        this.a.N |= this.a.p;
        this.a.N = this.a.aQ ^ this.a.N;
        this.a.N |= this.a.F;
        this.a.N = this.a.aq ^ this.a.N;
        this.a.aD = this.a.N ^ this.a.aD;
        // Y's fold, with aD storing ~Y. Y is then used as a mask in the e block and rebuilt from
        // ac-dependent values near the end.
        this.a.Y = this.a.aD ^ this.a.Y;
        this.a.aD = ~this.a.Y;
        this.a.bZ = this.a.bZ ^ this.a.aj;
        this.a.aU = this.a.bZ ^ this.a.aU;
        this.a.bg = this.a.aj & ~this.a.bg;
        this.a.bg = this.a.aA ^ this.a.bg;
        // w's fold selects bits for cF, aM, W, bv, aH, ch, aw and bI, whose results fold into ad,
        // D, bi and Z.
        this.a.w = this.a.bg ^ this.a.w;
        this.a.cF = this.a.w & ~this.a.cF;
        this.a.cF = this.a.bM ^ this.a.cF;
        this.a.aM = this.a.w & ~this.a.aM;
        this.a.aM = this.a.aO ^ this.a.aM;
        this.a.aM = this.a.E & this.a.aM;
        this.a.W = this.a.w & this.a.W;
        this.a.W = this.a.bw ^ this.a.W;
        this.a.aM = this.a.W ^ this.a.aM;
        this.a.ad = this.a.aM ^ this.a.ad;
        this.a.ad = ~this.a.ad;
        this.a.bv = this.a.w & this.a.bv;
        this.a.bv = this.a.bp ^ this.a.bv;
        this.a.aH = this.a.w & this.a.aH;
        this.a.aH = this.a.R ^ this.a.aH;
        this.a.aH = this.a.E & ~this.a.aH;
        this.a.aH = this.a.cF ^ this.a.aH;
        this.a.D = this.a.aH ^ this.a.D;
        this.a.ch = this.a.w & ~this.a.ch;
        this.a.ch = this.a.cy ^ this.a.ch;
        this.a.aw = this.a.w & ~this.a.aw;
        this.a.aw = this.a.ai ^ this.a.aw;
        this.a.aw = this.a.aw & this.a.E;
        this.a.aw = this.a.ch ^ this.a.aw;
        this.a.bi = this.a.aw ^ this.a.bi;
        this.a.bI = this.a.w & this.a.bI;
        this.a.bI = this.a.bB ^ this.a.bI;
        this.a.bI = this.a.E & ~this.a.bI;
        this.a.bI = this.a.bv ^ this.a.bI;
        // Z ends as the complement of its folded value, like ad just above.
        this.a.Z = this.a.bI ^ this.a.Z;
        this.a.Z = ~this.a.Z;
        this.a.aY = this.a.aj & this.a.aY;
        this.a.aY = this.a.B ^ this.a.aY;
        // e's fold. Each value below is masked by e and usually ORed with Y before it folds into
        // h, cf, V or v.
        this.a.e = this.a.aY ^ this.a.e;
        this.a.ca = this.a.e & ~this.a.ca;
        this.a.ca = this.a.au ^ this.a.ca;
        this.a.r = this.a.e & this.a.r;
        this.a.r = this.a.Q ^ this.a.r;
        this.a.r |= this.a.Y;
        this.a.bk = this.a.e & ~this.a.bk;
        this.a.bk = this.a.bQ ^ this.a.bk;
        this.a.bk &= ~this.a.Y;
        this.a.bO = this.a.e & ~this.a.bO;
        this.a.bO = this.a.cv ^ this.a.bO;
        this.a.r = this.a.bO ^ this.a.r;
        this.a.h = this.a.r ^ this.a.h;
        this.a.h = ~this.a.h;
        this.a.aV = this.a.e & ~this.a.aV;
        this.a.aV = this.a.H ^ this.a.aV;
        this.a.bL = this.a.e & this.a.bL;
        this.a.bL = this.a.cj ^ this.a.bL;
        this.a.bL |= this.a.Y;
        this.a.bL = this.a.ca ^ this.a.bL;
        this.a.cf = this.a.bL ^ this.a.cf;
        this.a.cf = ~this.a.cf;
        this.a.cz = this.a.e & ~this.a.cz;
        this.a.cz = this.a.a ^ this.a.cz;
        this.a.bk = this.a.cz ^ this.a.bk;
        this.a.V = this.a.bk ^ this.a.V;
        this.a.cB = this.a.e & this.a.cB;
        this.a.cB = this.a.ck ^ this.a.cB;
        this.a.cB |= this.a.Y;
        this.a.cB = this.a.aV ^ this.a.cB;
        this.a.v = this.a.cB ^ this.a.v;
        // cB is rebuilt from aj and aW. It feeds cu and b, and later the F-gated value folded into
        // G.
        this.a.cB = this.a.aj & ~this.a.aW;
        this.a.cB = this.a.aW ^ this.a.cB;
        this.a.cu = this.a.cB ^ this.a.cu;
        this.a.cu &= ~this.a.F;
        this.a.cu = this.a.av ^ this.a.cu;
        this.a.cu = this.a.x & ~this.a.cu;
        this.a.b = this.a.cB ^ this.a.b;
        this.a.b |= this.a.F;
        this.a.b = this.a.bj ^ this.a.b;
        this.a.cu = this.a.b ^ this.a.cu;
        // ac's fold; every earlier mask by ac used its entry value. The block below mixes ac with
        // S, E, cx, ci and X. S itself is overwritten twice and ends as ~ac.
        this.a.ac = this.a.cu ^ this.a.ac;
        this.a.cu = this.a.S ^ this.a.ac;
        this.a.b = this.a.ac | this.a.s;
        this.a.b = this.a.ag ^ this.a.b;
        this.a.b = this.a.cx | this.a.b;
        this.a.bj = this.a.ac | this.a.E;
        this.a.bj = this.a.ag ^ this.a.bj;
        this.a.M = this.a.bj ^ this.a.M;
        this.a.bj = this.a.ay & ~this.a.ac;
        this.a.cr = this.a.bj ^ this.a.cr;
        this.a.cr = this.a.ci | this.a.cr;
        this.a.av = this.a.ac | this.a.ay;
        this.a.av = this.a.E ^ this.a.av;
        this.a.aW = this.a.ag & ~this.a.ac;
        this.a.s = this.a.ac | this.a.s;
        this.a.s = this.a.S ^ this.a.s;
        this.a.aV = this.a.cx | this.a.s;
        this.a.cb = this.a.s ^ this.a.cb;
        this.a.cb = this.a.ci | this.a.cb;
        this.a.Y = this.a.bX & ~this.a.ac;
        this.a.Y = this.a.Y & ~this.a.cx;
        this.a.Y = this.a.ci | this.a.Y;
        this.a.ck = this.a.ac | this.a.E;
        this.a.ck = this.a.aS ^ this.a.ck;
        this.a.aS = this.a.ay & ~this.a.ac;
        this.a.aS = this.a.ay ^ this.a.aS;
        this.a.aS = this.a.cx | this.a.aS;
        this.a.bk = this.a.E & ~this.a.ac;
        this.a.aS = this.a.bk ^ this.a.aS;
        this.a.bk = this.a.ac | this.a.E;
        this.a.bk = this.a.E ^ this.a.bk;
        this.a.bk = this.a.bk & ~this.a.cx;
        this.a.bk = this.a.aW ^ this.a.bk;
        this.a.aW = this.a.bf & ~this.a.ac;
        this.a.aW = this.a.bf ^ this.a.aW;
        this.a.cz = this.a.cx | this.a.aW;
        this.a.cz = this.a.cu ^ this.a.cz;
        this.a.cu = this.a.S & ~this.a.ac;
        this.a.cu = this.a.E ^ this.a.cu;
        this.a.b = this.a.cu ^ this.a.b;
        this.a.Y = this.a.b ^ this.a.Y;
        this.a.cu = this.a.cx & this.a.cu;
        this.a.cu = this.a.bj ^ this.a.cu;
        this.a.cb = this.a.cu ^ this.a.cb;
        this.a.cb = this.a.cb & ~this.a.X;
        this.a.S = this.a.ac | this.a.S;
        this.a.S = this.a.ay ^ this.a.S;
        this.a.aV = this.a.S ^ this.a.aV;
        this.a.S = this.a.ac | this.a.ay;
        this.a.S &= ~this.a.cx;
        this.a.S = this.a.s ^ this.a.S;
        this.a.S = this.a.ci | this.a.S;
        this.a.S = this.a.bk ^ this.a.S;
        this.a.cb = this.a.S ^ this.a.cb;
        // cb ends as ~(S ^ cb ^ aj) with aj as folded above. For S=1, cb=0, aj=1 the XORs give 0
        // and the complement 1.
        this.a.cb = this.a.cb ^ this.a.aj;
        this.a.cb = ~this.a.cb;
        this.a.S = ~this.a.ac;
        this.a.bk = this.a.ay & ~this.a.ac;
        this.a.bk = this.a.bX ^ this.a.bk;
        this.a.bX = this.a.cx | this.a.bk;
        this.a.bX = this.a.aW ^ this.a.bX;
        this.a.bX = this.a.bX & ~this.a.ci;
        this.a.bX = this.a.M ^ this.a.bX;
        this.a.bk = this.a.bk & ~this.a.cx;
        this.a.bk = this.a.ck ^ this.a.bk;
        this.a.bk = this.a.bk & ~this.a.ci;
        this.a.bk = this.a.cz ^ this.a.bk;
        this.a.cz = this.a.bf & ~this.a.ac;
        this.a.cz = this.a.ag ^ this.a.cz;
        this.a.cg = this.a.cz ^ this.a.cg;
        this.a.cg = this.a.ci | this.a.cg;
        this.a.cg = this.a.aS ^ this.a.cg;
        this.a.cg = this.a.X | this.a.cg;
        this.a.cg = this.a.bX ^ this.a.cg;
        // Second fold into j, built from cg after the ac block.
        this.a.j = this.a.cg ^ this.a.j;
        this.a.cx = this.a.cz & ~this.a.cx;
        this.a.cx = this.a.av ^ this.a.cx;
        this.a.cr = this.a.cx ^ this.a.cr;
        this.a.cr = this.a.cr & ~this.a.X;
        this.a.cr = this.a.bk ^ this.a.cr;
        // Second fold into br. br is not read again after this.
        this.a.br = this.a.cr ^ this.a.br;
        this.a.ay = this.a.ac | this.a.ay;
        this.a.ay = this.a.bf ^ this.a.ay;
        this.a.bt = this.a.ay ^ this.a.bt;
        this.a.bt = this.a.bt & ~this.a.ci;
        this.a.bt = this.a.aV ^ this.a.bt;
        this.a.bt = this.a.X | this.a.bt;
        this.a.bt = this.a.Y ^ this.a.bt;
        // Second fold into bz, followed by a complement, so bz ends as ~(bz ^ bt) with bz as
        // folded earlier.
        this.a.bz = this.a.bt ^ this.a.bz;
        this.a.bz = ~this.a.bz;
        this.a.cB = this.a.p | this.a.cB;
        this.a.cB = this.a.cB & ~this.a.F;
        this.a.cB = this.a.aU ^ this.a.cB;
        this.a.n = this.a.cB ^ this.a.n;
        // G's fold selects bits for cL, bH, bW, cd, aZ, aI, ah, ak, q, bV and aX, whose results
        // fold into L, aL, aF, P, ap and aG.
        this.a.G = this.a.n ^ this.a.G;
        this.a.cL = this.a.G | this.a.cL;
        this.a.cL = this.a.bT ^ this.a.cL;
        this.a.L = this.a.cL ^ this.a.L;
        this.a.bH = this.a.G & ~this.a.bH;
        this.a.bH = this.a.g ^ this.a.bH;
        this.a.bH = this.a.ci & ~this.a.bH;
        this.a.bW = this.a.G & this.a.bW;
        this.a.bW = this.a.aB ^ this.a.bW;
        this.a.bW = this.a.bW & ~this.a.ci;
        this.a.cd = this.a.G & this.a.cd;
        this.a.cd = this.a.ci | this.a.cd;
        this.a.aZ = this.a.aZ | this.a.G;
        this.a.aZ = this.a.cn ^ this.a.aZ;
        this.a.aL = this.a.aZ ^ this.a.aL;
        this.a.aI = this.a.G & ~this.a.aI;
        this.a.aI = this.a.d ^ this.a.aI;
        this.a.bW = this.a.aI ^ this.a.bW;
        this.a.aF = this.a.bW ^ this.a.aF;
        this.a.aF = ~this.a.aF;
        this.a.bH = this.a.aI ^ this.a.bH;
        this.a.bH = this.a.bH ^ this.a.F;
        this.a.bH = ~this.a.bH;
        this.a.ah = this.a.G & this.a.ah;
        this.a.ah = this.a.cD ^ this.a.ah;
        this.a.cd = this.a.ah ^ this.a.cd;
        this.a.P = this.a.cd ^ this.a.P;
        this.a.ak = this.a.ak & ~this.a.G;
        this.a.ak = this.a.cH ^ this.a.ak;
        this.a.ap = this.a.ak ^ this.a.ap;
        this.a.q = this.a.G & ~this.a.q;
        this.a.q = this.a.by ^ this.a.q;
        // ci is rebuilt from q and masked against the old ci in the same step. The result folds
        // into aG.
        this.a.ci = this.a.q & ~this.a.ci;
        this.a.bV = this.a.G & ~this.a.bV;
        this.a.bV = this.a.aC ^ this.a.bV;
        this.a.ci = this.a.bV ^ this.a.ci;
        this.a.aG = this.a.ci ^ this.a.aG;
        this.a.aX = this.a.aX & ~this.a.G;
        this.a.aX = this.a.at ^ this.a.aX;
        this.a.aX = this.a.aX ^ this.a.p;
        this.a.aX = ~this.a.aX;
        this.a.cp = this.a.aj & this.a.cp;
        this.a.cp = this.a.cE ^ this.a.cp;
        this.a.cE = this.a.cp & ~this.a.p;
        this.a.cE = this.a.bG ^ this.a.cE;
        // F is overwritten from cE here, after every earlier use of F as a mask. F then folds into
        // aN and from there into bK.
        this.a.F = this.a.cE & ~this.a.F;
        this.a.cp = this.a.p | this.a.cp;
        this.a.cp = this.a.U ^ this.a.cp;
        this.a.F = this.a.cp ^ this.a.F;
        this.a.aN = this.a.F ^ this.a.aN;
        // bK's fold. The closing block splits bK against bs, be, u, m, aP and e, and folds its
        // results into l and aT.
        this.a.bK = this.a.aN ^ this.a.bK;
        this.a.aN = this.a.be & ~this.a.bK;
        this.a.aR = this.a.aR & ~this.a.bK;
        this.a.aR = this.a.u ^ this.a.aR;
        this.a.aR &= this.a.bs;
        this.a.F = this.a.aP & this.a.bK;
        this.a.cp = this.a.F & ~this.a.bs;
        this.a.cp = this.a.be & this.a.cp;
        this.a.cp = this.a.bC & ~this.a.cp;
        this.a.U = this.a.C & ~this.a.bK;
        this.a.U = this.a.u ^ this.a.U;
        this.a.p = this.a.bs | this.a.bK;
        this.a.cE = this.a.p & ~this.a.be;
        this.a.p = this.a.p | this.a.be;
        this.a.bG = this.a.u & ~this.a.bK;
        this.a.bG = this.a.ar ^ this.a.bG;
        this.a.bG = this.a.bs & ~this.a.bG;
        // aj stops holding its folded value here. Earlier reads, including the cb step, already
        // used it.
        this.a.aj = this.a.m & ~this.a.bK;
        this.a.aj = this.a.u ^ this.a.aj;
        this.a.aj = this.a.bs | this.a.aj;
        this.a.aj = this.a.cc ^ this.a.aj;
        this.a.aj = this.a.e & ~this.a.aj;
        this.a.at = this.a.bK | this.a.u;
        this.a.at = this.a.cc ^ this.a.at;
        this.a.ci = this.a.at & ~this.a.bs;
        this.a.ci = this.a.U ^ this.a.ci;
        this.a.aR = this.a.at ^ this.a.aR;
        this.a.aj = this.a.aR ^ this.a.aj;
        this.a.aR = this.a.aP & ~this.a.bK;
        this.a.at = this.a.aR & ~this.a.bs;
        this.a.at = this.a.F ^ this.a.at;
        this.a.aN = this.a.at ^ this.a.aN;
        this.a.at = this.a.be & this.a.aR;
        this.a.U = this.a.aR & ~this.a.bs;
        this.a.cC = this.a.U ^ this.a.cC;
        this.a.cC = this.a.bC & this.a.cC;
        this.a.cC = this.a.cE ^ this.a.cC;
        this.a.cC &= ~this.a.am;
        // aR here becomes (aP & ~bK) ^ bs ^ be. With aP=1, bK=0, bs=1, be=0 the result is 0.
        this.a.aR = this.a.aR ^ this.a.bs;
        this.a.aR = this.a.aR ^ this.a.be;
        this.a.cE = this.a.bK | this.a.cc;
        this.a.cE = this.a.u ^ this.a.cE;
        this.a.U = this.a.bK | this.a.u;
        this.a.U = this.a.K ^ this.a.U;
        this.a.U &= ~this.a.bs;
        this.a.bV = this.a.bK | this.a.m;
        this.a.bV = this.a.u ^ this.a.bV;
        this.a.bV = this.a.bs & ~this.a.bV;
        this.a.bV = this.a.cc ^ this.a.bV;
        this.a.bV = this.a.e & this.a.bV;
        this.a.aC = this.a.bK & ~this.a.bs;
        this.a.aC = this.a.F ^ this.a.aC;
        this.a.K = this.a.K & ~this.a.bK;
        this.a.K = this.a.bs | this.a.K;
        this.a.K = this.a.cE ^ this.a.K;
        this.a.bV = this.a.K ^ this.a.bV;
        this.a.cc = this.a.bK | this.a.cc;
        this.a.cc = this.a.m ^ this.a.cc;
        this.a.U = this.a.cc ^ this.a.U;
        this.a.U = this.a.e & this.a.U;
        this.a.U = this.a.ci ^ this.a.U;
        // ci = (U & bu) ^ aj and U = (bu | U) ^ aj both start from the same U, so ci must be taken
        // before U is replaced. With U=1, bu=0, aj=0, ci becomes 0 and U stays 1.
        this.a.ci = this.a.U & this.a.bu;
        this.a.ci = this.a.aj ^ this.a.ci;
        this.a.l = this.a.ci ^ this.a.l;
        this.a.U = this.a.bu | this.a.U;
        this.a.U = this.a.aj ^ this.a.U;
        // aT is folded only here, so every earlier mask by aT saw its entry value.
        this.a.aT = this.a.U ^ this.a.aT;
        this.a.bG = this.a.cc ^ this.a.bG;
        this.a.bG = this.a.e & ~this.a.bG;
        this.a.cc = this.a.bs | this.a.bK;
        // U ends holding ~bK as folded above.
        this.a.U = ~this.a.bK;
    }
}
