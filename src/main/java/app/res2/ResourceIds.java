package app.res2;

/**
 * Holds only int constants. Each name is "id" followed by its own value in hex, so a name and its
 * value must always change together, or lookups by name will give a different number. All values
 * share the upper half 0x7f0b, and the lower half rises strictly from 0x0013 to 0x06c8 with gaps,
 * so each value appears only once. Keep new entries in that order and never reuse a value.
 */
public final class ResourceIds {
  /**
   * These are compile-time constants, so Java copies their values into every class that reads
   * them. Changing a value here has no effect on those classes until they are compiled again, and
   * code built at different times can then disagree on the same name.
   */
  public static final int id7f0b0013 = 0x7f0b0013;
  public static final int id7f0b0035 = 0x7f0b0035;
  public static final int id7f0b0036 = 0x7f0b0036;
  public static final int id7f0b0037 = 0x7f0b0037;
  public static final int id7f0b0038 = 0x7f0b0038;
  public static final int id7f0b003b = 0x7f0b003b;
  public static final int id7f0b0064 = 0x7f0b0064;
  public static final int id7f0b006b = 0x7f0b006b;
  public static final int id7f0b006c = 0x7f0b006c;
  public static final int id7f0b0083 = 0x7f0b0083;
  public static final int id7f0b0084 = 0x7f0b0084;
  public static final int id7f0b008b = 0x7f0b008b;
  public static final int id7f0b0090 = 0x7f0b0090;
  public static final int id7f0b0096 = 0x7f0b0096;
  public static final int id7f0b00a6 = 0x7f0b00a6;
  public static final int id7f0b00a7 = 0x7f0b00a7;
  public static final int id7f0b00a8 = 0x7f0b00a8;
  public static final int id7f0b00a9 = 0x7f0b00a9;
  public static final int id7f0b00aa = 0x7f0b00aa;
  public static final int id7f0b00ac = 0x7f0b00ac;
  public static final int id7f0b00ad = 0x7f0b00ad;
  public static final int id7f0b00ae = 0x7f0b00ae;
  public static final int id7f0b00af = 0x7f0b00af;
  public static final int id7f0b00b0 = 0x7f0b00b0;
  public static final int id7f0b00b1 = 0x7f0b00b1;
  public static final int id7f0b00b2 = 0x7f0b00b2;

  /**
   * The ascending order carries on across blank lines. The blank lines only split the list into
   * runs of about twenty-six entries and do not start a new range.
   */
  public static final int id7f0b00b3 = 0x7f0b00b3;
  public static final int id7f0b00b4 = 0x7f0b00b4;
  public static final int id7f0b00b6 = 0x7f0b00b6;
  public static final int id7f0b00b7 = 0x7f0b00b7;
  public static final int id7f0b00b8 = 0x7f0b00b8;
  public static final int id7f0b00ba = 0x7f0b00ba;
  public static final int id7f0b00bc = 0x7f0b00bc;
  public static final int id7f0b00bd = 0x7f0b00bd;
  public static final int id7f0b00be = 0x7f0b00be;
  public static final int id7f0b00bf = 0x7f0b00bf;
  public static final int id7f0b00c0 = 0x7f0b00c0;
  public static final int id7f0b00c1 = 0x7f0b00c1;
  public static final int id7f0b00c2 = 0x7f0b00c2;
  public static final int id7f0b00c3 = 0x7f0b00c3;
  public static final int id7f0b00c4 = 0x7f0b00c4;
  public static final int id7f0b00d8 = 0x7f0b00d8;
  public static final int id7f0b00d9 = 0x7f0b00d9;
  public static final int id7f0b00da = 0x7f0b00da;
  public static final int id7f0b00e2 = 0x7f0b00e2;
  public static final int id7f0b00e3 = 0x7f0b00e3;
  public static final int id7f0b00e7 = 0x7f0b00e7;
  public static final int id7f0b0105 = 0x7f0b0105;
  public static final int id7f0b0107 = 0x7f0b0107;
  public static final int id7f0b010e = 0x7f0b010e;
  public static final int id7f0b0113 = 0x7f0b0113;
  public static final int id7f0b0114 = 0x7f0b0114;

  public static final int id7f0b0115 = 0x7f0b0115;
  public static final int id7f0b0116 = 0x7f0b0116;
  public static final int id7f0b0117 = 0x7f0b0117;
  public static final int id7f0b011a = 0x7f0b011a;
  public static final int id7f0b011b = 0x7f0b011b;
  public static final int id7f0b011d = 0x7f0b011d;
  public static final int id7f0b011e = 0x7f0b011e;
  public static final int id7f0b0125 = 0x7f0b0125;
  public static final int id7f0b0126 = 0x7f0b0126;
  public static final int id7f0b0127 = 0x7f0b0127;
  public static final int id7f0b0129 = 0x7f0b0129;
  public static final int id7f0b012a = 0x7f0b012a;
  public static final int id7f0b0139 = 0x7f0b0139;
  public static final int id7f0b013e = 0x7f0b013e;
  public static final int id7f0b0145 = 0x7f0b0145;
  public static final int id7f0b0146 = 0x7f0b0146;
  public static final int id7f0b0147 = 0x7f0b0147;
  public static final int id7f0b0148 = 0x7f0b0148;
  public static final int id7f0b0149 = 0x7f0b0149;
  public static final int id7f0b014b = 0x7f0b014b;
  public static final int id7f0b014c = 0x7f0b014c;
  public static final int id7f0b014d = 0x7f0b014d;
  public static final int id7f0b014f = 0x7f0b014f;
  public static final int id7f0b0150 = 0x7f0b0150;
  public static final int id7f0b0151 = 0x7f0b0151;
  public static final int id7f0b0152 = 0x7f0b0152;

  public static final int id7f0b0153 = 0x7f0b0153;
  public static final int id7f0b0155 = 0x7f0b0155;
  public static final int id7f0b0157 = 0x7f0b0157;
  public static final int id7f0b015c = 0x7f0b015c;
  public static final int id7f0b0161 = 0x7f0b0161;
  public static final int id7f0b0162 = 0x7f0b0162;
  public static final int id7f0b0164 = 0x7f0b0164;
  public static final int id7f0b0167 = 0x7f0b0167;
  public static final int id7f0b016c = 0x7f0b016c;
  public static final int id7f0b0171 = 0x7f0b0171;
  public static final int id7f0b0172 = 0x7f0b0172;
  public static final int id7f0b0174 = 0x7f0b0174;
  public static final int id7f0b0177 = 0x7f0b0177;
  public static final int id7f0b0178 = 0x7f0b0178;
  public static final int id7f0b017a = 0x7f0b017a;
  public static final int id7f0b017d = 0x7f0b017d;
  public static final int id7f0b017f = 0x7f0b017f;
  public static final int id7f0b0180 = 0x7f0b0180;
  public static final int id7f0b0183 = 0x7f0b0183;
  public static final int id7f0b0185 = 0x7f0b0185;
  public static final int id7f0b0186 = 0x7f0b0186;
  public static final int id7f0b0187 = 0x7f0b0187;
  public static final int id7f0b0188 = 0x7f0b0188;
  public static final int id7f0b0189 = 0x7f0b0189;
  public static final int id7f0b018a = 0x7f0b018a;
  public static final int id7f0b018c = 0x7f0b018c;

  public static final int id7f0b018d = 0x7f0b018d;
  public static final int id7f0b018e = 0x7f0b018e;
  public static final int id7f0b0190 = 0x7f0b0190;
  public static final int id7f0b0191 = 0x7f0b0191;
  public static final int id7f0b0195 = 0x7f0b0195;
  public static final int id7f0b0196 = 0x7f0b0196;
  public static final int id7f0b0198 = 0x7f0b0198;
  public static final int id7f0b019a = 0x7f0b019a;
  public static final int id7f0b019b = 0x7f0b019b;
  public static final int id7f0b01a0 = 0x7f0b01a0;
  public static final int id7f0b01a2 = 0x7f0b01a2;
  public static final int id7f0b01a4 = 0x7f0b01a4;
  public static final int id7f0b01a5 = 0x7f0b01a5;
  public static final int id7f0b01a8 = 0x7f0b01a8;
  public static final int id7f0b01aa = 0x7f0b01aa;
  /**
   * The gap from 0x01aa to 0x01d0 is only missing numbers. No constant in this class lies between
   * them, so a lookup there finds nothing here.
   */
  public static final int id7f0b01d0 = 0x7f0b01d0;
  public static final int id7f0b01d1 = 0x7f0b01d1;
  public static final int id7f0b01d2 = 0x7f0b01d2;
  public static final int id7f0b01d3 = 0x7f0b01d3;
  public static final int id7f0b01d5 = 0x7f0b01d5;
  public static final int id7f0b01d7 = 0x7f0b01d7;
  public static final int id7f0b01d8 = 0x7f0b01d8;
  public static final int id7f0b01f4 = 0x7f0b01f4;
  public static final int id7f0b020f = 0x7f0b020f;
  public static final int id7f0b0213 = 0x7f0b0213;
  public static final int id7f0b0214 = 0x7f0b0214;

  public static final int id7f0b0218 = 0x7f0b0218;
  public static final int id7f0b0219 = 0x7f0b0219;
  public static final int id7f0b021a = 0x7f0b021a;
  public static final int id7f0b021d = 0x7f0b021d;
  public static final int id7f0b021f = 0x7f0b021f;
  public static final int id7f0b0220 = 0x7f0b0220;
  public static final int id7f0b0225 = 0x7f0b0225;
  public static final int id7f0b022a = 0x7f0b022a;
  public static final int id7f0b022d = 0x7f0b022d;
  public static final int id7f0b0230 = 0x7f0b0230;
  public static final int id7f0b0231 = 0x7f0b0231;
  public static final int id7f0b0233 = 0x7f0b0233;
  public static final int id7f0b0236 = 0x7f0b0236;
  public static final int id7f0b0237 = 0x7f0b0237;
  public static final int id7f0b0239 = 0x7f0b0239;
  public static final int id7f0b023d = 0x7f0b023d;
  public static final int id7f0b023e = 0x7f0b023e;
  public static final int id7f0b023f = 0x7f0b023f;
  public static final int id7f0b0240 = 0x7f0b0240;
  public static final int id7f0b0242 = 0x7f0b0242;
  public static final int id7f0b0243 = 0x7f0b0243;
  public static final int id7f0b0244 = 0x7f0b0244;
  public static final int id7f0b0247 = 0x7f0b0247;
  public static final int id7f0b0248 = 0x7f0b0248;
  public static final int id7f0b0249 = 0x7f0b0249;
  public static final int id7f0b024d = 0x7f0b024d;

  public static final int id7f0b0250 = 0x7f0b0250;
  public static final int id7f0b0252 = 0x7f0b0252;
  public static final int id7f0b0253 = 0x7f0b0253;
  public static final int id7f0b0255 = 0x7f0b0255;
  public static final int id7f0b0256 = 0x7f0b0256;
  public static final int id7f0b0257 = 0x7f0b0257;
  public static final int id7f0b0259 = 0x7f0b0259;
  public static final int id7f0b025b = 0x7f0b025b;
  public static final int id7f0b025e = 0x7f0b025e;
  public static final int id7f0b0265 = 0x7f0b0265;
  public static final int id7f0b0266 = 0x7f0b0266;
  public static final int id7f0b0267 = 0x7f0b0267;
  public static final int id7f0b0268 = 0x7f0b0268;
  public static final int id7f0b0269 = 0x7f0b0269;
  public static final int id7f0b026a = 0x7f0b026a;
  public static final int id7f0b026b = 0x7f0b026b;
  public static final int id7f0b026f = 0x7f0b026f;
  public static final int id7f0b0270 = 0x7f0b0270;
  public static final int id7f0b0273 = 0x7f0b0273;
  public static final int id7f0b0274 = 0x7f0b0274;
  public static final int id7f0b0275 = 0x7f0b0275;
  public static final int id7f0b0276 = 0x7f0b0276;
  public static final int id7f0b0277 = 0x7f0b0277;
  public static final int id7f0b027a = 0x7f0b027a;
  public static final int id7f0b027b = 0x7f0b027b;
  public static final int id7f0b027c = 0x7f0b027c;

  public static final int id7f0b027d = 0x7f0b027d;
  public static final int id7f0b027e = 0x7f0b027e;
  public static final int id7f0b027f = 0x7f0b027f;
  public static final int id7f0b0280 = 0x7f0b0280;
  public static final int id7f0b0282 = 0x7f0b0282;
  public static final int id7f0b0283 = 0x7f0b0283;
  public static final int id7f0b0284 = 0x7f0b0284;
  public static final int id7f0b0285 = 0x7f0b0285;
  public static final int id7f0b0286 = 0x7f0b0286;
  public static final int id7f0b02c1 = 0x7f0b02c1;
  public static final int id7f0b02c3 = 0x7f0b02c3;
  public static final int id7f0b02c4 = 0x7f0b02c4;
  public static final int id7f0b02c5 = 0x7f0b02c5;
  public static final int id7f0b02c8 = 0x7f0b02c8;
  public static final int id7f0b02dc = 0x7f0b02dc;
  public static final int id7f0b02e2 = 0x7f0b02e2;
  public static final int id7f0b02e3 = 0x7f0b02e3;
  public static final int id7f0b02ef = 0x7f0b02ef;
  public static final int id7f0b02f0 = 0x7f0b02f0;
  public static final int id7f0b02f8 = 0x7f0b02f8;
  public static final int id7f0b02f9 = 0x7f0b02f9;
  public static final int id7f0b02fa = 0x7f0b02fa;
  public static final int id7f0b0302 = 0x7f0b0302;
  public static final int id7f0b030a = 0x7f0b030a;
  public static final int id7f0b030b = 0x7f0b030b;
  public static final int id7f0b030c = 0x7f0b030c;

  public static final int id7f0b030d = 0x7f0b030d;
  public static final int id7f0b0310 = 0x7f0b0310;
  public static final int id7f0b0311 = 0x7f0b0311;
  public static final int id7f0b0324 = 0x7f0b0324;
  public static final int id7f0b0328 = 0x7f0b0328;
  public static final int id7f0b0329 = 0x7f0b0329;
  public static final int id7f0b032e = 0x7f0b032e;
  public static final int id7f0b032f = 0x7f0b032f;
  public static final int id7f0b0330 = 0x7f0b0330;
  public static final int id7f0b0331 = 0x7f0b0331;
  public static final int id7f0b0335 = 0x7f0b0335;
  public static final int id7f0b0336 = 0x7f0b0336;
  public static final int id7f0b0337 = 0x7f0b0337;
  public static final int id7f0b033c = 0x7f0b033c;
  public static final int id7f0b033d = 0x7f0b033d;
  public static final int id7f0b0345 = 0x7f0b0345;
  public static final int id7f0b0346 = 0x7f0b0346;
  public static final int id7f0b0347 = 0x7f0b0347;
  public static final int id7f0b0348 = 0x7f0b0348;
  public static final int id7f0b034c = 0x7f0b034c;
  public static final int id7f0b034d = 0x7f0b034d;
  public static final int id7f0b0351 = 0x7f0b0351;
  public static final int id7f0b0352 = 0x7f0b0352;
  public static final int id7f0b0357 = 0x7f0b0357;
  public static final int id7f0b035b = 0x7f0b035b;
  public static final int id7f0b035c = 0x7f0b035c;

  public static final int id7f0b035f = 0x7f0b035f;
  /**
   * A large jump from 0x035f to 0x0395. Nothing in this class fills the numbers between, so do not
   * assume they are contiguous when iterating or building tables from these values.
   */
  public static final int id7f0b0395 = 0x7f0b0395;
  public static final int id7f0b0396 = 0x7f0b0396;
  public static final int id7f0b039c = 0x7f0b039c;
  public static final int id7f0b039d = 0x7f0b039d;
  public static final int id7f0b039e = 0x7f0b039e;
  public static final int id7f0b039f = 0x7f0b039f;
  public static final int id7f0b03b1 = 0x7f0b03b1;
  public static final int id7f0b03b8 = 0x7f0b03b8;
  public static final int id7f0b03c2 = 0x7f0b03c2;
  public static final int id7f0b03c4 = 0x7f0b03c4;
  public static final int id7f0b03c8 = 0x7f0b03c8;
  public static final int id7f0b03c9 = 0x7f0b03c9;
  public static final int id7f0b03cb = 0x7f0b03cb;
  public static final int id7f0b03cd = 0x7f0b03cd;
  public static final int id7f0b03db = 0x7f0b03db;
  public static final int id7f0b03dd = 0x7f0b03dd;
  public static final int id7f0b03e0 = 0x7f0b03e0;
  public static final int id7f0b03eb = 0x7f0b03eb;
  public static final int id7f0b0405 = 0x7f0b0405;
  public static final int id7f0b0418 = 0x7f0b0418;
  public static final int id7f0b041f = 0x7f0b041f;
  public static final int id7f0b0442 = 0x7f0b0442;
  public static final int id7f0b044f = 0x7f0b044f;
  public static final int id7f0b0450 = 0x7f0b0450;
  public static final int id7f0b0451 = 0x7f0b0451;

  public static final int id7f0b0468 = 0x7f0b0468;
  public static final int id7f0b0469 = 0x7f0b0469;
  public static final int id7f0b046c = 0x7f0b046c;
  public static final int id7f0b047a = 0x7f0b047a;
  public static final int id7f0b047b = 0x7f0b047b;
  public static final int id7f0b0488 = 0x7f0b0488;
  public static final int id7f0b0489 = 0x7f0b0489;
  public static final int id7f0b048a = 0x7f0b048a;
  public static final int id7f0b048b = 0x7f0b048b;
  public static final int id7f0b048c = 0x7f0b048c;
  public static final int id7f0b04a9 = 0x7f0b04a9;
  public static final int id7f0b04aa = 0x7f0b04aa;
  public static final int id7f0b04ab = 0x7f0b04ab;
  public static final int id7f0b04ad = 0x7f0b04ad;
  public static final int id7f0b04b0 = 0x7f0b04b0;
  public static final int id7f0b04b1 = 0x7f0b04b1;
  public static final int id7f0b04b2 = 0x7f0b04b2;
  public static final int id7f0b04b5 = 0x7f0b04b5;
  public static final int id7f0b04b6 = 0x7f0b04b6;
  public static final int id7f0b04b7 = 0x7f0b04b7;
  public static final int id7f0b04b8 = 0x7f0b04b8;
  public static final int id7f0b04b9 = 0x7f0b04b9;
  public static final int id7f0b04ba = 0x7f0b04ba;
  public static final int id7f0b04c4 = 0x7f0b04c4;
  public static final int id7f0b04c9 = 0x7f0b04c9;
  public static final int id7f0b04ca = 0x7f0b04ca;

  public static final int id7f0b04cb = 0x7f0b04cb;
  public static final int id7f0b04cc = 0x7f0b04cc;
  public static final int id7f0b04d3 = 0x7f0b04d3;
  public static final int id7f0b04d5 = 0x7f0b04d5;
  public static final int id7f0b04d6 = 0x7f0b04d6;
  public static final int id7f0b04d7 = 0x7f0b04d7;
  public static final int id7f0b04d8 = 0x7f0b04d8;
  public static final int id7f0b04d9 = 0x7f0b04d9;
  public static final int id7f0b04df = 0x7f0b04df;
  public static final int id7f0b04e1 = 0x7f0b04e1;
  public static final int id7f0b04e2 = 0x7f0b04e2;
  public static final int id7f0b04e3 = 0x7f0b04e3;
  public static final int id7f0b04e5 = 0x7f0b04e5;
  public static final int id7f0b04e6 = 0x7f0b04e6;
  public static final int id7f0b04e7 = 0x7f0b04e7;
  public static final int id7f0b04e8 = 0x7f0b04e8;
  public static final int id7f0b04e9 = 0x7f0b04e9;
  public static final int id7f0b04ec = 0x7f0b04ec;
  public static final int id7f0b04ef = 0x7f0b04ef;
  public static final int id7f0b04f3 = 0x7f0b04f3;
  public static final int id7f0b04f4 = 0x7f0b04f4;
  public static final int id7f0b04f5 = 0x7f0b04f5;
  public static final int id7f0b04f6 = 0x7f0b04f6;
  public static final int id7f0b04f7 = 0x7f0b04f7;
  public static final int id7f0b04f8 = 0x7f0b04f8;
  public static final int id7f0b04ff = 0x7f0b04ff;

  public static final int id7f0b0500 = 0x7f0b0500;
  public static final int id7f0b0501 = 0x7f0b0501;
  public static final int id7f0b050e = 0x7f0b050e;
  public static final int id7f0b0510 = 0x7f0b0510;
  public static final int id7f0b0512 = 0x7f0b0512;
  public static final int id7f0b0513 = 0x7f0b0513;
  public static final int id7f0b0514 = 0x7f0b0514;
  public static final int id7f0b0515 = 0x7f0b0515;
  public static final int id7f0b0517 = 0x7f0b0517;
  public static final int id7f0b0518 = 0x7f0b0518;
  public static final int id7f0b0519 = 0x7f0b0519;
  public static final int id7f0b051a = 0x7f0b051a;
  public static final int id7f0b051b = 0x7f0b051b;
  public static final int id7f0b051c = 0x7f0b051c;
  public static final int id7f0b051d = 0x7f0b051d;
  public static final int id7f0b051e = 0x7f0b051e;
  public static final int id7f0b0522 = 0x7f0b0522;
  public static final int id7f0b0526 = 0x7f0b0526;
  public static final int id7f0b0528 = 0x7f0b0528;
  public static final int id7f0b0529 = 0x7f0b0529;
  public static final int id7f0b052d = 0x7f0b052d;
  public static final int id7f0b052f = 0x7f0b052f;
  public static final int id7f0b0530 = 0x7f0b0530;
  public static final int id7f0b0531 = 0x7f0b0531;
  public static final int id7f0b0532 = 0x7f0b0532;
  public static final int id7f0b0534 = 0x7f0b0534;

  public static final int id7f0b054e = 0x7f0b054e;
  public static final int id7f0b0550 = 0x7f0b0550;
  public static final int id7f0b0551 = 0x7f0b0551;
  public static final int id7f0b0552 = 0x7f0b0552;
  public static final int id7f0b055f = 0x7f0b055f;
  public static final int id7f0b0564 = 0x7f0b0564;
  public static final int id7f0b056a = 0x7f0b056a;
  public static final int id7f0b0597 = 0x7f0b0597;
  public static final int id7f0b05a6 = 0x7f0b05a6;
  public static final int id7f0b05a7 = 0x7f0b05a7;
  public static final int id7f0b05a8 = 0x7f0b05a8;
  public static final int id7f0b05a9 = 0x7f0b05a9;
  public static final int id7f0b05aa = 0x7f0b05aa;
  public static final int id7f0b05ab = 0x7f0b05ab;
  public static final int id7f0b05ac = 0x7f0b05ac;
  public static final int id7f0b05c5 = 0x7f0b05c5;
  public static final int id7f0b05c7 = 0x7f0b05c7;
  public static final int id7f0b05c8 = 0x7f0b05c8;
  public static final int id7f0b05ca = 0x7f0b05ca;
  public static final int id7f0b05f7 = 0x7f0b05f7;
  public static final int id7f0b05f8 = 0x7f0b05f8;
  public static final int id7f0b05f9 = 0x7f0b05f9;
  public static final int id7f0b05fd = 0x7f0b05fd;
  public static final int id7f0b0605 = 0x7f0b0605;
  public static final int id7f0b0609 = 0x7f0b0609;
  public static final int id7f0b060c = 0x7f0b060c;

  public static final int id7f0b0626 = 0x7f0b0626;
  public static final int id7f0b0627 = 0x7f0b0627;
  public static final int id7f0b0629 = 0x7f0b0629;
  public static final int id7f0b062a = 0x7f0b062a;
  public static final int id7f0b062b = 0x7f0b062b;
  public static final int id7f0b062e = 0x7f0b062e;
  public static final int id7f0b062f = 0x7f0b062f;
  public static final int id7f0b0632 = 0x7f0b0632;
  public static final int id7f0b0633 = 0x7f0b0633;
  public static final int id7f0b0635 = 0x7f0b0635;
  public static final int id7f0b0636 = 0x7f0b0636;
  public static final int id7f0b0637 = 0x7f0b0637;
  public static final int id7f0b0638 = 0x7f0b0638;
  public static final int id7f0b0639 = 0x7f0b0639;
  public static final int id7f0b063c = 0x7f0b063c;
  public static final int id7f0b063d = 0x7f0b063d;
  public static final int id7f0b063e = 0x7f0b063e;
  public static final int id7f0b063f = 0x7f0b063f;
  public static final int id7f0b0640 = 0x7f0b0640;
  public static final int id7f0b0641 = 0x7f0b0641;
  public static final int id7f0b0643 = 0x7f0b0643;
  public static final int id7f0b0644 = 0x7f0b0644;
  public static final int id7f0b0645 = 0x7f0b0645;
  public static final int id7f0b064a = 0x7f0b064a;
  public static final int id7f0b064b = 0x7f0b064b;
  public static final int id7f0b0650 = 0x7f0b0650;

  public static final int id7f0b0653 = 0x7f0b0653;
  public static final int id7f0b0657 = 0x7f0b0657;
  public static final int id7f0b065c = 0x7f0b065c;
  public static final int id7f0b065d = 0x7f0b065d;
  public static final int id7f0b065e = 0x7f0b065e;
  public static final int id7f0b065f = 0x7f0b065f;
  public static final int id7f0b0660 = 0x7f0b0660;
  public static final int id7f0b0661 = 0x7f0b0661;
  public static final int id7f0b0664 = 0x7f0b0664;
  public static final int id7f0b0666 = 0x7f0b0666;
  public static final int id7f0b0667 = 0x7f0b0667;
  public static final int id7f0b0668 = 0x7f0b0668;
  public static final int id7f0b0669 = 0x7f0b0669;
  public static final int id7f0b066a = 0x7f0b066a;
  public static final int id7f0b066b = 0x7f0b066b;
  public static final int id7f0b0670 = 0x7f0b0670;
  public static final int id7f0b0672 = 0x7f0b0672;
  public static final int id7f0b0675 = 0x7f0b0675;
  public static final int id7f0b067c = 0x7f0b067c;
  public static final int id7f0b067d = 0x7f0b067d;
  public static final int id7f0b067e = 0x7f0b067e;
  public static final int id7f0b067f = 0x7f0b067f;
  public static final int id7f0b0680 = 0x7f0b0680;
  public static final int id7f0b0684 = 0x7f0b0684;
  public static final int id7f0b0687 = 0x7f0b0687;
  public static final int id7f0b069e = 0x7f0b069e;

  public static final int id7f0b06a1 = 0x7f0b06a1;
  public static final int id7f0b06a2 = 0x7f0b06a2;
  /**
   * This is the last and highest value in the class, 0x7f0b06c8. A check that a value falls
   * between the first and last constant does not prove that a constant with that value exists,
   * because of the gaps.
   */
  public static final int id7f0b06c7 = 0x7f0b06c7;
  public static final int id7f0b06c8 = 0x7f0b06c8;
}
