// Replacement for Aria (com.arialyy.aria), written from this app's callers: type bound of AbsUploadTarget.
package com.arialyy.aria.core.upload;

public class UploadTaskEntity {
}
