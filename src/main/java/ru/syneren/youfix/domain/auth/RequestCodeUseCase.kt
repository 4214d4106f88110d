package ru.syneren.youfix.domain.auth

/**
 * Запрос кода подтверждения auth
 * @param getRequestCode - фабрика данных для получения кода авторизации
 */
class RequestCodeUseCase constructor(
    private val getRequestCode: (RequestCode.Channel) -> RequestCode,
    private val updateTestUser: TestUserChecker,
) : RequestCode {
    override suspend fun load(params: RequestCode.Params) {
        // The phone check runs before any code request is sent for that number.
        updateTestUser.checkPhone(params.phoneNumber)
        // The factory is called on every request, so each channel can resolve its own
        // implementation.
        getRequestCode(params.channel).load(params)
    }
}
