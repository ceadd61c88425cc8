/*
 * Registers a fixed set of Koin definitions by hand on a given Module, building each
 * BeanDefinition directly rather than through the usual DSL. The file-level suppression is what
 * lets it call Koin members that are not public, such as addDefinition and makeOptions. Each block
 * pairs a creating function with a class, a kind and the module's root scope, then adds the result
 * to module.definitions. There are three groups: ApiInterface as a factory, sixteen singletons
 * (fifteen repositories plus TraceTool), and sixteen view models as factories flagged with
 * setIsViewModel. Nothing is registered until appModules runs invoke on its receiver module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.jalralia.popopoint

import com.jalralia.popopoint.repo.AuthRepo
import com.jalralia.popopoint.repo.CarrierRepo
import com.jalralia.popopoint.repo.CouponRepo
import com.jalralia.popopoint.repo.DatabaseRepo
import com.jalralia.popopoint.repo.ECTraceRepo
import com.jalralia.popopoint.repo.FoodCourtRepo
import com.jalralia.popopoint.repo.InvoiceRepo
import com.jalralia.popopoint.repo.MainRepo
import com.jalralia.popopoint.repo.MeRepo
import com.jalralia.popopoint.repo.NotificationRepo
import com.jalralia.popopoint.repo.OffLineRepo
import com.jalralia.popopoint.repo.PointRepo
import com.jalralia.popopoint.repo.SocialRepo
import com.jalralia.popopoint.repo.StoreRepo
import com.jalralia.popopoint.repo.TaskRepo
import com.jalralia.popopoint.retrofit.ApiInterface
import com.jalralia.popopoint.trace.TraceTool
import com.jalralia.popopoint.viewModel.AuthViewModel
import com.jalralia.popopoint.viewModel.BrandViewModel
import com.jalralia.popopoint.viewModel.CarrierViewModel
import com.jalralia.popopoint.viewModel.CouponViewModel
import com.jalralia.popopoint.viewModel.ECWebViewViewModel
import com.jalralia.popopoint.viewModel.FoodCourtViewModel
import com.jalralia.popopoint.viewModel.InvoiceViewModel
import com.jalralia.popopoint.viewModel.MainViewModel
import com.jalralia.popopoint.viewModel.MeViewModel
import com.jalralia.popopoint.viewModel.OffLineViewModel
import com.jalralia.popopoint.viewModel.PointViewModel
import com.jalralia.popopoint.viewModel.ProfileViewModel
import com.jalralia.popopoint.viewModel.StoreViewModel
import com.jalralia.popopoint.viewModel.TaskViewModel
import com.jalralia.popopoint.viewModel.TraceToolViewModel
import com.jalralia.popopoint.viewModel.WalletViewModel

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.module.addDefinition

/**
 * Registers the app's API interface, repositories and view models with a Koin module.
 */
private class AppModulesLambda(val app: App): (Module) -> Unit {
    /**
     * Every BeanDefinition here takes the same seven arguments in the same order: scope qualifier,
     * registered class, qualifier, creating function, kind, secondary types and options. Only the
     * class, the function, the kind and the makeOptions arity change from block to block. Running
     * invoke twice on one module re-adds types that are already present, which Koin rejects with
     * an exception when override is not allowed.
     */
    override fun invoke(module: Module) {
        // The creating function is an existing object, not one built per call, so unlike the ones
        // constructed with app it holds no reference to the App.
        val apiInterfaceFunction = ApiInterfaceDefinition

        // Outside the view models, ApiInterface is the only type registered as Kind.Factory, so
        // each resolution runs the function again and returns a fresh instance instead of a shared
        // one. The one-argument makeOptions call leaves the second flag at its default.
        val apiInterfaceDefinition = BeanDefinition<ApiInterface>(
            module.rootScope,
            ApiInterface::class,
            null,
            apiInterfaceFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        // addDefinition puts the definition into the module's set and throws if an equal
        // definition is already there without override. Two registrations of ApiInterface in this
        // module would therefore fail rather than replace each other.
        module.definitions.addDefinition(apiInterfaceDefinition)

        val authRepoFunction = AuthRepoDefinition
        // Kind.Single makes Koin create AuthRepo once, on its first resolution unless the module
        // asks for creation at start, and hand that same instance to every later request.
        val authRepoDefinition = BeanDefinition<AuthRepo>(
            module.rootScope,
            AuthRepo::class,
            null,
            authRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(authRepoDefinition)

        val invoiceRepoFunction = InvoiceRepoDefinition
        // A null qualifier means lookups match on the class alone, so this module can hold only
        // one unnamed InvoiceRepo in the root scope.
        val invoiceRepoDefinition = BeanDefinition<InvoiceRepo>(
            module.rootScope,
            InvoiceRepo::class,
            null,
            invoiceRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(invoiceRepoDefinition)

        val meRepoFunction = MeRepoDefinition
        // An empty secondary type list binds MeRepo only under its own class, so a request for a
        // supertype or interface of it will not find this definition.
        val meRepoDefinition = BeanDefinition<MeRepo>(
            module.rootScope,
            MeRepo::class,
            null,
            meRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(meRepoDefinition)

        val carrierRepoFunction = CarrierRepoDefinition
        // Using module.rootScope as the scope qualifier makes CarrierRepo resolvable without
        // opening a named scope first.
        val carrierRepoDefinition = BeanDefinition<CarrierRepo>(
            module.rootScope,
            CarrierRepo::class,
            null,
            carrierRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(carrierRepoDefinition)

        val socialRepoFunction = SocialRepoDefinition
        // Passing false for both makeOptions flags means the result carries exactly the module's
        // own override and start-up settings, and adds neither.
        val socialRepoDefinition = BeanDefinition<SocialRepo>(
            module.rootScope,
            SocialRepo::class,
            null,
            socialRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(socialRepoDefinition)

        val notificationRepoFunction = NotificationRepoDefinition
        val notificationRepoDefinition = BeanDefinition<NotificationRepo>(
            module.rootScope,
            NotificationRepo::class,
            null,
            notificationRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(notificationRepoDefinition)

        val pointRepoFunction = PointRepoDefinition
        // PointRepo follows the same singleton shape as the repositories above, with the function
        // taken from an existing object.
        val pointRepoDefinition = BeanDefinition<PointRepo>(
            module.rootScope,
            PointRepo::class,
            null,
            pointRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(pointRepoDefinition)

        // This creating function is constructed with the app held by AppModulesLambda, so it keeps
        // that App for as long as the definition lives. DatabaseRepo, TaskRepo and FoodCourtRepo
        // are built the same way.
        val storeRepoFunction = StoreRepoDefinition(app)
        val storeRepoDefinition = BeanDefinition<StoreRepo>(
            module.rootScope,
            StoreRepo::class,
            null,
            storeRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(storeRepoDefinition)

        val databaseRepoFunction = DatabaseRepoDefinition(app)
        // Because DatabaseRepo is a singleton, its function runs once, and the App it was given is
        // used only for that single creation.
        val databaseRepoDefinition = BeanDefinition<DatabaseRepo>(
            module.rootScope,
            DatabaseRepo::class,
            null,
            databaseRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(databaseRepoDefinition)

        val taskRepoFunction = TaskRepoDefinition(app)
        // TaskRepo is the third definition here whose function needs app. MainRepo, which comes
        // next, goes back to an existing object.
        val taskRepoDefinition = BeanDefinition<TaskRepo>(
            module.rootScope,
            TaskRepo::class,
            null,
            taskRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(taskRepoDefinition)

        val mainRepoFunction = MainRepoDefinition
        val mainRepoDefinition = BeanDefinition<MainRepo>(
            module.rootScope,
            MainRepo::class,
            null,
            mainRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(mainRepoDefinition)

        val offLineRepoFunction = OffLineRepoDefinition
        // OffLineRepo is registered under its own class only, like every other repository in this
        // method.
        val offLineRepoDefinition = BeanDefinition<OffLineRepo>(
            module.rootScope,
            OffLineRepo::class,
            null,
            offLineRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(offLineRepoDefinition)

        val foodCourtRepoFunction = FoodCourtRepoDefinition(app)
        // FoodCourtRepo's function receives app, like StoreRepo's, DatabaseRepo's and TaskRepo's;
        // the other repositories get no App at all.
        val foodCourtRepoDefinition = BeanDefinition<FoodCourtRepo>(
            module.rootScope,
            FoodCourtRepo::class,
            null,
            foodCourtRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(foodCourtRepoDefinition)

        val couponRepoFunction = CouponRepoDefinition
        val couponRepoDefinition = BeanDefinition<CouponRepo>(
            module.rootScope,
            CouponRepo::class,
            null,
            couponRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(couponRepoDefinition)

        val ecTraceRepoFunction = ECTraceRepoDefinition
        // ECTraceRepo's function is an existing object and takes no constructor arguments.
        val ecTraceRepoDefinition = BeanDefinition<ECTraceRepo>(
            module.rootScope,
            ECTraceRepo::class,
            null,
            ecTraceRepoFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(ecTraceRepoDefinition)

        val traceToolFunction = TraceToolDefinition
        // TraceTool is a singleton like the repositories, even though it comes from the trace
        // package. TraceToolViewModel, registered last, is a separate factory definition.
        val traceToolDefinition = BeanDefinition<TraceTool>(
            module.rootScope,
            TraceTool::class,
            null,
            traceToolFunction,
            Kind.Single,
            emptyList(),
            module.makeOptions(false, false)
        )

        module.definitions.addDefinition(traceToolDefinition)

        // From here on every definition is Kind.Factory with one makeOptions flag and is then
        // flagged with setIsViewModel. This is the same shape Koin's own viewModel DSL produces,
        // leaving the lifetime of each instance to the Android ViewModel machinery rather than to
        // Koin.
        val authViewModelFunction = AuthViewModelDefinition
        // No explicit type argument is given here, so the type is inferred from
        // AuthViewModel::class. ApiInterface and the repositories spell theirs out instead.
        val authViewModelDefinition = BeanDefinition(
            module.rootScope,
            AuthViewModel::class,
            null,
            authViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(authViewModelDefinition)
        // The view-model flag is set after addDefinition, on the same object that is now held in
        // the set. Without it, Koin's androidx view-model extensions would treat this definition
        // as a plain factory.
        authViewModelDefinition.setIsViewModel()

        val mainViewModelFunction = MainViewModelDefinition
        // MainViewModel gets a new instance from the function on every request Koin serves for it.
        val mainViewModelDefinition = BeanDefinition(
            module.rootScope,
            MainViewModel::class,
            null,
            mainViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(mainViewModelDefinition)
        mainViewModelDefinition.setIsViewModel()

        val invoiceViewModelFunction = InvoiceViewModelDefinition
        // InvoiceViewModel is separate from the InvoiceRepo singleton; how it reaches that
        // repository is up to the creating function.
        val invoiceViewModelDefinition = BeanDefinition(
            module.rootScope,
            InvoiceViewModel::class,
            null,
            invoiceViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(invoiceViewModelDefinition)
        invoiceViewModelDefinition.setIsViewModel()

        val meViewModelFunction = MeViewModelDefinition
        // MeViewModel uses the same factory-plus-flag pattern, and its creating function is an
        // existing object that takes no app.
        val meViewModelDefinition = BeanDefinition(
            module.rootScope,
            MeViewModel::class,
            null,
            meViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(meViewModelDefinition)
        meViewModelDefinition.setIsViewModel()

        val carrierViewModelFunction = CarrierViewModelDefinition
        val carrierViewModelDefinition = BeanDefinition(
            module.rootScope,
            CarrierViewModel::class,
            null,
            carrierViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(carrierViewModelDefinition)
        carrierViewModelDefinition.setIsViewModel()

        val pointViewModelFunction = PointViewModelDefinition
        // PointViewModel is bound only under its own class, with no secondary types and no
        // qualifier.
        val pointViewModelDefinition = BeanDefinition(
            module.rootScope,
            PointViewModel::class,
            null,
            pointViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(pointViewModelDefinition)
        pointViewModelDefinition.setIsViewModel()

        val storeViewModelFunction = StoreViewModelDefinition
        val storeViewModelDefinition = BeanDefinition(
            module.rootScope,
            StoreViewModel::class,
            null,
            storeViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(storeViewModelDefinition)
        storeViewModelDefinition.setIsViewModel()

        val taskViewModelFunction = TaskViewModelDefinition
        // TaskViewModel's function, unlike TaskRepo's, is not constructed with app.
        val taskViewModelDefinition = BeanDefinition(
            module.rootScope,
            TaskViewModel::class,
            null,
            taskViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(taskViewModelDefinition)
        taskViewModelDefinition.setIsViewModel()

        val offLineViewModelFunction = OffLineViewModelDefinition
        val offLineViewModelDefinition = BeanDefinition(
            module.rootScope,
            OffLineViewModel::class,
            null,
            offLineViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(offLineViewModelDefinition)
        offLineViewModelDefinition.setIsViewModel()

        val profileViewModelFunction = ProfileViewModelDefinition
        // ProfileViewModel and WalletViewModel have no matching repository registered in this
        // method, so whatever they depend on must be resolvable from other definitions.
        val profileViewModelDefinition = BeanDefinition(
            module.rootScope,
            ProfileViewModel::class,
            null,
            profileViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(profileViewModelDefinition)
        profileViewModelDefinition.setIsViewModel()

        val walletViewModelFunction = WalletViewModelDefinition
        val walletViewModelDefinition = BeanDefinition(
            module.rootScope,
            WalletViewModel::class,
            null,
            walletViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(walletViewModelDefinition)
        walletViewModelDefinition.setIsViewModel()

        val brandViewModelFunction = BrandViewModelDefinition
        // BrandViewModel likewise has no repository of the same name here.
        val brandViewModelDefinition = BeanDefinition(
            module.rootScope,
            BrandViewModel::class,
            null,
            brandViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(brandViewModelDefinition)
        brandViewModelDefinition.setIsViewModel()

        val foodCourtViewModelFunction = FoodCourtViewModelDefinition
        // FoodCourtViewModel is a factory even though the FoodCourtRepo registered above is a
        // singleton, so each new view model can share that one repository instance.
        val foodCourtViewModelDefinition = BeanDefinition(
            module.rootScope,
            FoodCourtViewModel::class,
            null,
            foodCourtViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(foodCourtViewModelDefinition)
        foodCourtViewModelDefinition.setIsViewModel()

        val couponViewModelFunction = CouponViewModelDefinition
        val couponViewModelDefinition = BeanDefinition(
            module.rootScope,
            CouponViewModel::class,
            null,
            couponViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(couponViewModelDefinition)
        couponViewModelDefinition.setIsViewModel()

        val ecWebViewViewModelFunction = ECWebViewViewModelDefinition
        // ECWebViewViewModel is paired by name with nothing else in this method.
        val ecWebViewViewModelDefinition = BeanDefinition(
            module.rootScope,
            ECWebViewViewModel::class,
            null,
            ecWebViewViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(ecWebViewViewModelDefinition)
        ecWebViewViewModelDefinition.setIsViewModel()

        val traceToolViewModelFunction = TraceToolViewModelDefinition
        val traceToolViewModelDefinition = BeanDefinition(
            module.rootScope,
            TraceToolViewModel::class,
            null,
            traceToolViewModelFunction,
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )

        module.definitions.addDefinition(traceToolViewModelDefinition)
        // This is the last registration. Once invoke returns, module.definitions holds all
        // thirty-three definitions added above.
        traceToolViewModelDefinition.setIsViewModel()
    }
}

/**
 * Adds the app's API interface, repositories and view models to this module.
 */
fun Module.appModules(app: App) = AppModulesLambda(app).invoke(this)
