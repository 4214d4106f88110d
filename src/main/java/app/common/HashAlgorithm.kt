package app.common

/**
 * Определяет поддерживаемые алгоритмы хэширования
 */
enum class HashAlgorithm {
    MD5,
    SHA_1,
    SHA_256,
    SHA_512;

    /**
     * Converts the enum name to the hyphenated form, e.g. SHA_256 becomes "SHA-256".
     */
    fun hyphenatedName(): String = name.replace('_', '-')
}
