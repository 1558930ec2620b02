/*
 * Immutable description of one handler parameter: how it is bound, its declared type, the value
 * name for named bindings, and whether null may be passed.
 */
package app.event;

final class ParamInfo {
   /**
    * Null for every kind except ParamValue and ContextValue.
    */
   private final String name;
   private final ParamKind kind;
   private final Class<?> type;
   private final boolean nullable;

   public ParamInfo(String name, ParamKind kind, Class<?> type, boolean nullable) {
      this.name = name;
      this.kind = kind;
      this.type = type;
      this.nullable = nullable;
   }

   public final String getName() {
      return this.name;
   }

   public final ParamKind getKind() {
      return this.kind;
   }

   public final Class<?> getType() {
      return this.type;
   }

   public final boolean isNullable() {
      return this.nullable;
   }
}
