// Replacement for Aria (com.arialyy.aria), written for the download screens: marks a registered object's methods (one DownloadTask parameter) called on the main thread.
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface Download {
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface onTaskRunning {
    }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface onTaskComplete {
    }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface onTaskFail {
    }
}
