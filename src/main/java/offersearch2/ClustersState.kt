package offersearch2

import app.map.model.Cluster

/**
 * Current state of the clusters.
 * @property all the set of available [Cluster]s.
 * @property selected the selected cluster, or `null` if none is selected.
 */
data class ClustersState(val all: Set<Cluster>, val selected: Cluster?)
