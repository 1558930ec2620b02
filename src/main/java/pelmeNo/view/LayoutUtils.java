/*
 * Empty holder type; its only public constructor takes a marker and delegates to the private one.
 */
package pelmeNo.view;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LayoutUtils {
   private LayoutUtils() {
   }

   public LayoutUtils(DefaultConstructorMarker marker) {
      this();
   }
}
