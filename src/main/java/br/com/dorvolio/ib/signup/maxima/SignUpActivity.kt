package br.com.dorvolio.ib.signup.maxima

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.session.SessionActivity
import br.com.dorvolio.ib.signup.R
import app.di3.DiModules
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.os.bundleOf
import viewmodel.ApplicationViewModel

class SignUpActivity : SessionActivity() {

    val viewModel: ApplicationViewModel by viewModel()

    companion object {
        val screens = arrayOf(
            DiModules.addressModule,
            DiModules.maximaSignupModule,
            DiModules.epvModule,
            DiModules.servicePackModule
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acitivty_signup)
        // Without intent extras, the graph still starts with an empty bundle.
        val bundle = intent.extras?: bundleOf()
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sign_up) as NavHostFragment
        val graph = navHostFragment.navController.navInflater.inflate(R.navigation.signup_non_account_graph)
        // The EPV sign-up starts at its data screen, with the document as that screen's argument.
        if (bundle.getBoolean("ARG_IS_EPV")) {
            graph.setStartDestination(R.id.epvInfoFragment)
            bundle.putString("document", bundle.getString("ARG_CPF_CNPJ"))
        }
        navHostFragment.navController.setGraph(graph, bundle)
        // After recreation the saved state is used only when it holds ARG_CPF_CNPJ; otherwise
        // the intent extras are read.
        val arguments = savedInstanceState?.takeIf { it.containsKey("ARG_CPF_CNPJ") } ?: bundle
        // CPF/CNPJ from the arguments, else the stored one, else empty
        viewModel.cpfCnpj = arguments.getString("ARG_CPF_CNPJ")
            ?: viewModel.storage.get("ARG_CPF_CNPJ", String::class.java)
            ?: ""
    }
}
