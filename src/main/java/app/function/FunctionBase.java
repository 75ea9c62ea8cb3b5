package app.function;

/** The base of the app's function callbacks: Kotlin's function type. */
public interface FunctionBase<R> extends kotlin.Function<R> {
}
