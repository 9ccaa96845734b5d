/*
 * Collects at most one view-model initializer per class key, in insertion order, and turns them
 * into an InitializerViewModelFactory.
 */
package app.viewmodel.initializer;

import functions.Fetcher;
import kotlin_support.ClassKey;
import support.EmojiCallback;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class InitializerBuilder {
    public final LinkedHashMap<ClassKey, ViewModelInitializer> initializers;

    public void addInitializer(ClassKey clazz, Fetcher fetcher) {
        // A second initializer for the same key throws IllegalArgumentException and leaves the
        // first one in place.
        if (!this.initializers.containsKey(clazz)) {
            this.initializers.put(clazz, new ViewModelInitializer(clazz, fetcher));
        } else {
            throw new IllegalArgumentException((("A `initializer` with the same `clazz` has already been added: " + EmojiCallback.describeClass(clazz)) + '.').toString());
        }
    }

    public InitializerViewModelFactory build() {
        Collection<ViewModelInitializer> values = this.initializers.values();
        Intrinsics.checkNotNullParameter(values, "initializers");
        // The factory gets its own array, so initializers added after build never reach it.
        ViewModelInitializer[] initializerArr = (ViewModelInitializer[]) values.toArray(new ViewModelInitializer[0]);
        ViewModelInitializer[] vmInitArray = (ViewModelInitializer[]) Arrays.copyOf(initializerArr, initializerArr.length);
        return new InitializerViewModelFactory(vmInitArray);
    }

    // Every variant starts with an empty map.
    public InitializerBuilder(int i) {
        this.initializers = new LinkedHashMap<>();
    }
}
