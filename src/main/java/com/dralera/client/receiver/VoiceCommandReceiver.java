/*
 * Receives a broadcast that carries a spoken phrase and hands it, with an optional request id, to
 * VoiceCommandRouter for asynchronous handling. The phrase comes from the first of the keys voice,
 * text, command and query for which VoiceExtraLookup yields a non-null value. The lazy sequence
 * stops at that first hit. A missing request id is sent on as an empty string.
 */
package com.dralera.client.receiver;

import app.voice.VoiceExtraLookup;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.sequences.SequencesKt;

import app.voice.VoiceCommandRouter;
import app.voice.VoiceReceiverCompanion;

import completion.ResultCallback;

/**
 * Принимает голосовую команду из extras интента и асинхронно передаёт её обработчику.
 */
public final class VoiceCommandReceiver extends BroadcastReceiver {

    @Deprecated
    public static final String TAG = "VoiceCommandReceiver";

    @Deprecated
    public static final String EXTRA_VOICE = "voice";
    @Deprecated
    public static final String EXTRA_TEXT = "text";
    @Deprecated
    public static final String EXTRA_COMMAND = "command";
    @Deprecated
    public static final String EXTRA_QUERY = "query";
    @Deprecated
    public static final String EXTRA_REQUEST_ID = "request_id";

    private static final VoiceReceiverCompanion Companion = new VoiceReceiverCompanion();

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null intent or a missing phrase ends the broadcast synchronously, before goAsync is
        // called, so no PendingResult is opened on those paths.
        if (intent == null) return;
        // Текст голосовой команды может прийти в любом из extras.
        final String phrase = (String) SequencesKt.firstOrNull(SequencesKt.mapNotNull(
            CollectionsKt.asSequence(ArraysKt.asList(new String[]{EXTRA_VOICE, EXTRA_TEXT, EXTRA_COMMAND, EXTRA_QUERY})),
            new VoiceExtraLookup(intent)
        ));
        if (phrase == null) {
            return;
        }
        final String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
        intent.getAction();

        // goAsync keeps the broadcast pending after onReceive returns, and its PendingResult
        // travels inside the ResultCallback. The application context is passed rather than the
        // receiver's short-lived one.
        final BroadcastReceiver.PendingResult pr = goAsync();
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        VoiceCommandRouter.INSTANCE.dispatch(
            applicationContext,
            phrase,
            requestId == null ? "" : requestId,
            new ResultCallback(20, pr)
        );
    }

}
