/*
 * Loader that takes no input and yields a new access token or null.
 */
package ru.syneren.youfix.domain.auth

import app.base.DataLoader

interface RefreshAccessToken : DataLoader<String?, Unit>
