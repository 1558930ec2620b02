/*
 * Wraps text in html tags and a div of width 400, so Swing renders it as HTML wrapped near that
 * width; the static wrapHtmlFor reaches the private method.
 */
package pelmeNo.view;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HtmlWrapper {
   private final String wrapHtml(String html) {
      return "<html><div width=400>" + html + "</div></html>";
   }

   private HtmlWrapper() {
   }

   public static final String wrapHtmlFor(HtmlWrapper wrapper, String html) {
      return wrapper.wrapHtml(html);
   }

   public HtmlWrapper(DefaultConstructorMarker marker) {
      this();
   }
}
