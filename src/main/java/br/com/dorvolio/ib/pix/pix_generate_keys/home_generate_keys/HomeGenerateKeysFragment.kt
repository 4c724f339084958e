/*
 * Shows the Pix key types a user can register, built from a JSON array read from remote config and
 * filtered to the enabled entries. The adapter is lazy, so it is only built when onViewCreated
 * assigns it, once the context is available. The close button and the back action both finish the
 * hosting activity.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.home_generate_keys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.form.getNavController
import app.form.registerBackAction
import app.form.setOnClickAction
import app.form.viewBinding
import app.pix.generatekeys.GenerateKeysAdapter
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.HomeGenerateKeysList
import br.com.dorvolio.ib.pix.R
import br.com.dorvolio.ib.pix.databinding.FragmentHomeGenerateKeysBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HomeGenerateKeysFragment : Fragment() {

    // Lists only the key types that remote config marks as enabled.
    private val adapter: GenerateKeysAdapter by lazy {
        val list: List<HomeGenerateKeysList> = try {
            // Builds the runtime type ArrayList<HomeGenerateKeysList> so Gson creates typed
            // elements instead of generic maps.
            val arrayType = TypeToken.getParameterized(
                ArrayList::class.java,
                HomeGenerateKeysList::class.java
            ).type

            val jsonString =
                RemoteConfigManager.getStringProperty("pix_createkeys_list")

            Gson().fromJson<Any>(jsonString, arrayType) as List<HomeGenerateKeysList>
        } catch (e: Exception) {
            emptyList()
        }

        // For example, three configured entries with one disabled give two rows.
        val enabledList = list.filter { it.enabled }

        GenerateKeysAdapter(
            this,
            requireContext(),
            enabledList,
            getNavController()
        )
    }
    private val binding by viewBinding(FragmentHomeGenerateKeysBinding::bind)

    private fun setButton() {
        binding.closeButton.setOnClickAction {
            requireActivity().finish()
        }
        registerBackAction {
            requireActivity().finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            super.onViewCreated(view, savedInstanceState)
            titleLabel.text = "Cadastrar chave Pix"
            recyclerViewHomeGenerateKeys.layoutManager =
                LinearLayoutManager(requireContext())
            recyclerViewHomeGenerateKeys.adapter = adapter
            setButton()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_home_generate_keys, container, false)
}
