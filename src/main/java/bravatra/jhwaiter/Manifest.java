/*
 * Holds one custom permission name as a string constant for use in code.
 */
package bravatra.jhwaiter;

public final class Manifest {
  public static final class permission {
    public static final String jhwaiter="getui.permission.GetuiService.bravatra.jhwaiter"
;
  }
}
