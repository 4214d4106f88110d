/*
 * Runs a list of Ktor pipeline interceptors in order over a mutable subject, passing each one this
 * context so it can call proceed, proceedWith or finish. The field index is the shared cursor:
 * proceed walks the remaining interceptors, and finish sets it to -1 to stop everything. execute
 * resets the cursor and subject before starting.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE")

package pipeline

import io.ktor.util.pipeline.PipelineContext
import io.ktor.util.pipeline.PipelineExecutor as PipelineSubject
import kotlin.coroutines.CoroutineContext

class DebugPipelineContext<TSubject : Any, TContext : Any>(
    override val context: TContext,
    private val interceptors: List<suspend PipelineContext<TSubject, TContext>.(TSubject) -> Unit>,
    override var subject: TSubject,
    override val coroutineContext: CoroutineContext
) : PipelineContext<TSubject, TContext>, PipelineSubject<TSubject> {

    /**
     * index is advanced before each call, so an interceptor that calls proceed resumes at the next
     * one. With two interceptors where the first calls proceed, the nested call runs the second,
     * reaches 2 and finishes (-1), and the outer loop exits.
     */
    private suspend fun proceedLoop(): TSubject {
        while (index != -1) {
            val interceptorIndex = index
            if (interceptorIndex >= interceptors.size) {
                finish()
                break
            }
            index++
            interceptors[interceptorIndex].invoke(this, subject)
        }
        return subject
    }

    // Index of the next interceptor to run; -1 once the pipeline is finished
    private var index: Int = 0
    /**
     * Once finished, further calls return the current subject without running anything.
     */
    suspend override fun proceed(): TSubject {
        when {
            index < 0 -> return subject
            index >= interceptors.size -> {
                finish()
                return subject
            }
        }
        return proceedLoop()
    }

    suspend override fun proceedWith (subject: TSubject): TSubject {
        this.subject = subject
        return proceed()
    }

    suspend override fun execute (initial: TSubject): TSubject {
        index = 0
        subject = initial

        return proceed()
    }

    override fun finish() {
        index = -1
    }

}
