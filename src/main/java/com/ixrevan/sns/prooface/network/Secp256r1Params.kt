/*
 * Holds the secp256r1 curve constants as decimal BigIntegers and builds java.security
 * EllipticCurve and ECParameterSpec objects from them for the JCA elliptic-curve APIs. Both
 * getters create a new object on every access. parameterSpec reads curve through its getter and
 * adds the generator point, the order and cofactor 1.
 */
package com.ixrevan.sns.prooface.network

import java.math.BigInteger
import java.security.spec.ECFieldFp
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.EllipticCurve

internal object Secp256r1Params {

    // Prime: 2^256 - 2^224 + 2^192 + 2^96 - 1
    private val prime = BigInteger(
        "115792089210356248762697446949407573530086143415290314195533631308867097853951",
    )

    private val order = BigInteger(
        "115792089210356248762697446949407573529996955224135760342422259061068512044369",
    )

    /**
     * Equals prime minus 3: the digits match up to the last three, which are 948 against 951. This
     * is coefficient a = −3 written as a non-negative field element.
     */
    private val curveA = BigInteger(
        "115792089210356248762697446949407573530086143415290314195533631308867097853948",
    )

    private val curveB = BigInteger(
        "41058363725152142129326129780047268409114441015993725554835256314039467401291",
    )

    private val generatorX = BigInteger(
        "48439561293906451759052585252797914202762949526041747995844080717082404635286",
    )

    private val generatorY = BigInteger(
        "36134250956749795798585127919587881956611106672985015071877198253568414405109",
    )

    val curve: EllipticCurve
        get() = EllipticCurve(ECFieldFp(prime), curveA, curveB)

    val parameterSpec: ECParameterSpec
        get() = ECParameterSpec(
            /*curve=*/ curve,
            /*generator=*/ ECPoint(generatorX, generatorY),
            /*order=*/ order,
            /*cofactor=*/ 1,
        )

}
