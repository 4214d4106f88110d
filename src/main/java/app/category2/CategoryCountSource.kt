/*
 * Names a DataLoader typed with Unit and Int for category requests.
 */
package app.category2

import app.base.DataLoader

interface CategoryCountSource : DataLoader<Unit, Int>
