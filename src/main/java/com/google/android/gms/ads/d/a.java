/*
 * Holds seven int ids in a nested class, set once at class load to consecutive values rising from
 * s1 to s7.
 */
package com.google.android.gms.ads.d;

/**
 * Resource ids.
 */
public final class a {

  public static final class a_2 {
      /**
       * Because these are assigned in the static block, not at declaration, they are not
       * compile-time constants, so other classes read them at run time instead of inlining them.
       */
      public static final int s5;
      public static final int s4;
      public static final int s7;
      public static final int s6;
      public static final int s1;
      public static final int s3;
      public static final int s2;

      static {
          s1 = 2131623976;
          s2 =  2131623977;
          s3 = 2131623978;
          s4 = 2131623979;
          s5= 2131623980;
          s6 = 2131623981;
          s7 = 2131623982;
      }
      }

  }
