/*
 * Declares nine visit methods, one per kind of query node, all returning Object so that each
 * implementation chooses its own result type. Operator nodes take a zzx, and field nodes take a
 * QueryOperand.
 */
package drive.query;

import com.google.android.gms.drive.query.internal.zzx;

import java.util.List;

import fields.QueryOperand;
import fields.QueryValue;

public interface QueryVisitor {
    Object visitAll();

    Object visitCombine(zzx operator, List list);

    Object visitComparison(QueryValue queryValue, Object value);

    Object visitField(QueryOperand queryOperand);

    Object visitFilter(QueryOperand queryOperand, Object value);

    Object visitNone();

    Object visitNot(Object value);

    Object visitText(String text);

    Object visitWithin(zzx operator, QueryOperand queryOperand, Object value);
}
