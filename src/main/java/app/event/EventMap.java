/*
 * String-keyed values held in a TreeMap, shared by event parameters and contexts. Keys stay
 * sorted, so toString lists entries in key order.
 */
package app.event;

import java.util.TreeMap;

public abstract class EventMap {
   private final TreeMap<String, Object> values = new TreeMap<>();

   public final boolean has(String key) {
      return this.values.containsKey(key);
   }

   @SuppressWarnings("unchecked")
   public final <T> T get(String name) {
      return (T)this.values.get(name);
   }

   public EventMap put(String name, boolean value) {
      this.values.put(name, value);
      return this;
   }

   public EventMap put(String name, int value) {
      this.values.put(name, value);
      return this;
   }

   public EventMap put(String name, Object value) {
      this.values.put(name, value);
      return this;
   }

   @Override
   public String toString() {
      // For example, put("b", 1) followed by put("a", true) prints [ { a: "true" }, { b: "1" } ].
      StringBuilder builder = new StringBuilder("[ ");
      boolean first = true;

      for (String key : this.values.keySet()) {
         if (first) {
            first = false;
         } else {
            builder.append(", ");
         }

         builder.append("{ ");
         builder.append(key);
         builder.append(": \"");
         builder.append(this.values.get(key));
         builder.append("\" }");
      }

      builder.append(" ]");
      return builder.toString();
   }
}
