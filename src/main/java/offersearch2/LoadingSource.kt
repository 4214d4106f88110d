/*
 * Contract exposing a flow of loading flags for observers to collect.
 */
package offersearch2

import kotlinx.coroutines.flow.Flow

interface LoadingSource {
    val loading: Flow<Boolean>
}
