package cn.selrivo.android.service;

/**
 * Declares no members.
 */
class UnusedPlaceholder {
}
