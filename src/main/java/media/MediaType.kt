/*
 * Kinds of media a Media item can hold.
 */
package media

enum class MediaType {
    IMAGE,
    VIDEO,
}
