/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package jp.evrabex.chonmage;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "jp.evrabex.chonmage.permission.C2D_MESSAGE";
  }
}
