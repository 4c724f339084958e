package app.transaction;

import ui.transactions.TransactionPagingSource;
import androidx.paging.PagingSource;
import br.com.evravik.bmbankcards.models.Transaction;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ScreenFactory extends Lambda<PagingSource<Integer, Transaction>> implements Function0<PagingSource<Integer, Transaction>> {

    public final TransactionListViewModel owner;
    public final String tag;

    /**
     * Each call to invoke builds a new paging source. It reads owner.transactionListApi at that moment and
     * reuses the fixed tag.
     */
    public ScreenFactory(TransactionListViewModel tmpOwner, String tmpTag) {
        super(0);
        owner = tmpOwner;
        tag = tmpTag;
    }

    @Override
    public final PagingSource<Integer, Transaction> invoke() {
        // A fresh source per call means no paging state carries over from an earlier instance.
        return new TransactionPagingSource(owner.getTransactionListApi(), tag);
    }
}
