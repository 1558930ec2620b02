/*
 * Empty holder type; AboutDialog builds its static instance through the marker constructor with
 * null.
 */
package pelmeNo.view;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ViewConstants {
   private ViewConstants() {
   }

   public ViewConstants(DefaultConstructorMarker marker) {
      this();
   }
}
