package com.oussaki.rxfilesdownloader;

import android.content.Context;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Replacement for the RxFilesDownloader library, which no registry serves. It downloads each added
 * URL over HTTP, one after the other on RxJava's io scheduler, into the app's cache folder, in a
 * file named from the given name and the URL's extension. The callbacks and the result come on the
 * main thread; a failed file is in the result too, with isSucceed() false.
 */
public class RxDownloader {
    private final Context context;
    private final Map<String, String> files;
    private Action onStart = () -> { };
    private Consumer<FileContainer> onProgress = container -> { };
    private Consumer<Pair<Throwable, FileContainer>> onEachSingleError = pair -> { };
    private Action onCompleteWithError = () -> { };
    private Action onCompleteWithSuccess = () -> { };

    private RxDownloader(Context context, Map<String, String> files) {
        this.context = context;
        this.files = files;
    }

    public RxDownloader doOnStart(Action action) {
        onStart = action;
        return this;
    }

    /**
     * Called with each file once its download has ended.
     */
    public RxDownloader doOnProgress(Consumer<FileContainer> consumer) {
        onProgress = consumer;
        return this;
    }

    public RxDownloader doOnEachSingleError(Consumer<Pair<Throwable, FileContainer>> consumer) {
        onEachSingleError = consumer;
        return this;
    }

    public RxDownloader doOnCompleteWithError(Action action) {
        onCompleteWithError = action;
        return this;
    }

    public RxDownloader doOnCompleteWithSuccess(Action action) {
        onCompleteWithSuccess = action;
        return this;
    }

    public Single<List<FileContainer>> asList() {
        return Single.fromCallable(this::downloadAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(containers -> {
                    boolean failed = false;
                    for (FileContainer container : containers) {
                        onProgress.accept(container);
                        if (!container.isSucceed()) {
                            failed = true;
                            onEachSingleError.accept(new Pair<>(container.error, container));
                        }
                    }
                    (failed ? onCompleteWithError : onCompleteWithSuccess).run();
                })
                .doOnSubscribe(disposable -> onStart.run());
    }

    private List<FileContainer> downloadAll() {
        List<FileContainer> containers = new ArrayList<>();
        for (Map.Entry<String, String> entry : files.entrySet()) {
            String path = entry.getValue().replaceAll("[?#].*", "");
            String last = path.substring(path.lastIndexOf('/') + 1);
            String extension = last.contains(".") ? last.substring(last.lastIndexOf('.')) : "";
            File file = new File(context.getCacheDir(), entry.getKey() + extension);
            try (InputStream in = new URL(entry.getValue()).openStream();
                 FileOutputStream out = new FileOutputStream(file)) {
                ByteArrayOutputStream read = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) read.write(buffer, 0, n);
                byte[] bytes = read.toByteArray();
                out.write(bytes);
                containers.add(new FileContainer(file, bytes, null));
            } catch (IOException e) {
                containers.add(new FileContainer(file, null, e));
            }
        }
        return containers;
    }

    public static class Builder {
        private final Context context;
        private final Map<String, String> files = new LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addFile(String name, String url) {
            files.put(name, url);
            return this;
        }

        public RxDownloader build() {
            return new RxDownloader(context, files);
        }
    }
}
