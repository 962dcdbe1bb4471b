// An app's script: each job of the module, through require as an app runs it.
var socialshare = require('com.evmeto.socialshare');

print(socialshare.example());
print(socialshare.exampleProp);
socialshare.exampleProp = 'a new value';
print(socialshare.Example === socialshare.Example);

var example = socialshare.createExample({message: 'hello from app.js', layout: 'vertical'});
example.printMessage('printed from app.js');
example.message = 'a new message';
print(example.message);
show(example);

// With the apps that the setting share.apps names, each provider's app; without them, the web share URL.
socialshare.share({provider: 'facebook', url: 'https://ex.am/p?a=1&b=2', message: 'hi there'});
socialshare.share({provider: 'twitter', url: 'https://ex.am/p?a=1&b=2', message: 'hi there'});
socialshare.share({provider: 'google+', url: 'https://ex.am/p?a=1&b=2', message: 'hi there'});
socialshare.share({provider: 'twitter', url: 'https://ex.am', message: 'hi there', interface: 'webview'});
socialshare.share({provider: 'facebook', url: 'https://ex.am', message: 'hi there', interface: 'sharepicker'});
socialshare.share({provider: 'myspace', url: 'https://ex.am', message: 'hi there'});
socialshare.share();
