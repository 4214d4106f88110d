package com.ixrevan.sns.core

/** Gives the current access token of the verification server. */
fun interface TokenProvider<T> {
    fun getToken(): T
}
