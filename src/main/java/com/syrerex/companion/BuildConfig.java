package com.syrerex.companion;

public final class BuildConfig {
  public static final String[] certificatePins = new String[] {
      "sha256/63ehOyGTbdiutHEq3obqv/8QpKqbgJc23iS3lsXf2nQ=", 
      "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=", 
      "sha256/Ko8tivDrEjiY90yGasP6ZpBU4jwXvHqVvQI0GS3GNdA=",
  };
}
