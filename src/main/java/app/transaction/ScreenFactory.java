package app.transaction;

import ui.transactions.TransactionPagingSource;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ScreenFactory extends Lambda implements Function0 {

    public final TransactionListViewModel owner;
    public final String tag;

    /**
     * Each call to invoke builds a new paging source. It reads owner.service at that moment and
     * reuses the fixed tag.
     */
    public ScreenFactory(TransactionListViewModel tmpOwner, String tmpTag) {
        super(0);
        owner = tmpOwner;
        tag = tmpTag;
    }

    @Override
    public final Object invoke() {
        // A fresh source per call means no paging state carries over from an earlier instance.
        return new TransactionPagingSource(owner.service, tag);
    }
}
