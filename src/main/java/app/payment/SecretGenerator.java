package app.payment;

import java.security.NoSuchAlgorithmException;

/**
 * Returns the generated secret bytes wrapped in a result.
 */
public interface SecretGenerator {
    /**
     * Генерирует секрет.
     *
     * @return Результат с массивом байт
     */
    nv.Result<byte[]> generate() throws NoSuchAlgorithmException;
}
