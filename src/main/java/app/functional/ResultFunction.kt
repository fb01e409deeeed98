package app.functional

import jl.c_2

/**
 * Vararg function that also satisfies the c_2 contract.
 */
interface ResultFunction<R>: VarargFunction<R>, c_2<R>
