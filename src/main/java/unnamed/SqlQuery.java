/*
 * Holds an SQL string with its positional arguments and binds them to a QueryStatement through the
 * shared companion's bindValues. The static bind does the same for any given array.
 */
package unnamed;

public final class SqlQuery implements BindableQuery {

   public final Object[] args;
   public final String sql;
   public static final SqlQueryCompanion Companion=new SqlQueryCompanion();
   public  SqlQuery(String sql, Object[] args) {
      super();
      this.sql = sql;
      this.args = args;
   }

   public static final void bind(QueryStatement statement, Object[] bindArgs) {
      Companion.bindValues(statement, bindArgs);
   }

   @Override
   public String getSql() {
      return this.sql;
   }

   @Override
   public int getArgCount() {
      // A null argument array counts as zero arguments.
      Object[] boundArgs = this.args;
      int count;
      if (boundArgs != null) {
         count = boundArgs.length;
      } else {
         count = 0;
      }
      return count;
   }

   @Override
   public void bindTo(QueryStatement statement) {
      Companion.bindValues(statement, this.args);
   }


}
