package com.dralera.client.ui.ktv;

public final class RepositoryContinuation extends P3.c_2 {
    public DownloadManager owner;
    public long position;
    public Object result;

    public int labelBits;
    public final DownloadManager repository;

    public RepositoryContinuation(DownloadManager repository, N3.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * Stores the result and sets the top bit of labelBits, then re-enters process with 0L rather
     * than the stored position.
     */
    @Override
    public final Object r(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return this.repository.process(0L, this);
    }
}
