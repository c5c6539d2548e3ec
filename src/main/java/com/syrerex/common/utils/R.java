package com.syrerex.common.utils;

public final class R {
  private R() {
  }

  public static final class anim {
    private anim() {
    }
  }

  public static final class animator {
    private animator() {
    }
  }

  public static final class attr {
    private attr() {
    }
  }

  public static final class color {
    private color() {
    }
  }

  public static final class dimen {
    private dimen() {
    }
  }

  public static final class drawable {
    private drawable() {
    }
  }

  public static final class id {
    private id() {
    }
  }

  public static final class integer {
    private integer() {
    }
  }

  public static final class layout {
    private layout() {
    }
  }

  public static final class string {
    public static final int language_tag;

    static {
      language_tag = 2131952304;
    }

    private string() {
    }
  }

  public static final class style {
    private style() {
    }
  }

  public static final class styleable {
    public static final int[] attrIdsA = {2130969763, 2130969836};

    public static final int[] attrIdsB = {16843173, 16843551, 16844359, 2130968626, 2130969404};

    public static final int[] attrIdsC = {2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173};

    public static final int[] attrIdsD = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969163, 2130969174, 2130969175, 2130969176, 2130970165};

    public static final int[] attrIdsE = {16842755, 16842960, 16842961};

    public static final int[] attrIdsF = {16842755, 16842961};

    public static final int[] attrIdsG = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int[] attrIdsH = {16843173, 16844052};

    private styleable() {
    }
  }
}
